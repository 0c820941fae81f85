/*
 * Reads the channel from the manifest meta-data through BaseApplication.CONTEXT, so it must not
 * run before the application's attachBaseContext has set that context.
 */
package app.mobile.core.config.channel

import android.content.pm.PackageManager

import cn.briletia.gumpert.common.base.BaseApplication

object ChannelProvider {
    /** The UMENG_CHANNEL meta-data of the manifest; empty when it has none. */
    fun getChannel(): String {
        val context = BaseApplication.CONTEXT
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
