/*
 * Starts the Umeng SDK in two steps. The three-argument init only pre-initializes it with the key
 * and name. The full init later starts it with the channel and push secret and installs the push
 * click handler.
 */
package app.mobile.core.share

import android.app.Application
import android.content.Context

import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

object ShareSdkInitializer {
    fun init(application: Application, appKey: String, appName: String) {
        UMConfigure.preInit(application, appKey, appName)
    }

    /**
     * Starts Umeng with the push secret. A clicked push hands its link (empty when it has none) to
     * onOfflineMessage.
     */
    fun init(application: Application, appKey: String, channel: String, pushSecret: String, wxKey: String, wxSecret: String,
             fileProvider: String, onOfflineMessage: (String) -> Unit) {
        UMConfigure.init(application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret)
        // Each full init replaces the push agent's click handler, so only the latest
        // onOfflineMessage receives clicked pushes.
        PushAgent.getInstance(application).notificationClickHandler = object : UmengNotificationClickHandler() {
            override fun handleMessage(context: Context, msg: UMessage) {
                onOfflineMessage(msg.url ?: "")
            }
        }
    }
}
