/*
 * Stand-in for the one-key login SDK (not served). Init succeeds (1022) for any non-blank app id;
 * there is no carrier network here, so phone info always fails.
 */
package sdk.login.onekey

import android.content.Context

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener

class OneKeyLoginSdk private constructor() {
    companion object {
        private val instance = OneKeyLoginSdk()

        @JvmStatic
        fun getInstance(): OneKeyLoginSdk = instance
    }

    fun init(context: Context, appId: String, callback: (Int, String?) -> Unit) {
        if (appId.isNotBlank()) callback(1022, "init success") else callback(1023, "app id is blank")
    }

    fun requestPhoneInfo(listener: GetPhoneInfoListener) {
        listener.getPhoneInfoStatus(1023, "no carrier network")
    }
}
