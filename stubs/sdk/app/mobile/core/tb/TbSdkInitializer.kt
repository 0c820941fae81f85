/* Stand-in for the Taobao trade SDK's setup (not served): keeps what it is given. */
package app.mobile.core.tb

import android.app.Application

object TbSdkInitializer {
    var appName = ""
        private set
    var iconRes = 0
        private set
    var appKey = ""
        private set

    fun init(application: Application, appName: String, iconRes: Int, appKey: String) {
        this.appName = appName
        this.iconRes = iconRes
        this.appKey = appKey
    }
}
