/*
 * Chooses between the online and test API hosts according to the api_env string resource.
 */
package app.config2

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.jioyin.R

object HostConfig {
    private val onlineHost: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.online_host)
    }

    private val testHost: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.test_host)
    }

    /**-----host-----*/
    val host: String get() = if (isOnlineMode) onlineHost else testHost


    /**-----环境-----*/
    val isOnlineMode: Boolean
        get() {
            // Read from resources on every call, unlike the host strings, which are cached after
            // their first lookup.
            val apiEnv = BaseApplication.CONTEXT.getString(R.string.api_env)
            // Only the exact value "test" selects test mode; "online" or any other value counts as
            // online.
            return (apiEnv == "online") || (apiEnv != "test")
        }
}
