/*
 * Checks two startup rules: the one-key login flags that LoginStateStore keeps, and the host, URLs
 * and ObviTro keys that follow the api_env string resource. Both read shared singletons, so the
 * first assertions in each test see the state that application startup left. The second test then
 * swaps BaseApplication.CONTEXT for a wrapper whose resources report the online environment.
 */
package cn.briletia.gumpert.jioyin

import android.content.ContextWrapper
import android.content.res.Resources
import app.config.AppStartupInitializer
import app.config.keys.ObviTroKeys
import app.config2.AppUrls
import app.config2.HostConfig
import app.mobile.core.config.store.LoginStateStore
import cn.briletia.gumpert.common.base.BaseApplication
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.login.onekey.OneKeyLoginSdk

@RunWith(RobolectricTestRunner::class)
class LoginAndEnvironmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun oneKeyLoginLoadsOnlyOnCode1022() {
        // Both flags are already true here, set during the application's startup.
        assertTrue(LoginStateStore.oneKeyLoaded)
        assertTrue(LoginStateStore.phoneInfoLoaded)

        LoginStateStore.oneKeyLoaded = false
        LoginStateStore.phoneInfoLoaded = false
        // A blank app id makes this SDK answer 1023 instead of 1022, so onOneKeyLoginResult must
        // leave both flags false.
        OneKeyLoginSdk.getInstance().init(app, " ", AppStartupInitializer::onOneKeyLoginResult)
        assertFalse(LoginStateStore.oneKeyLoaded)
        assertFalse(LoginStateStore.phoneInfoLoaded)
    }

    @Test
    fun apiEnvPicksTheTestOrOnlineResources() {
        // In the test resources api_env is not online, so the host is the local address that
        // ReceiptBackend also listens on.
        assertFalse(HostConfig.isOnlineMode)
        assertEquals("http://127.0.0.1:18080", HostConfig.host)
        assertEquals("http://127.0.0.1:18080/order", AppUrls.myOrderUrl)
        assertEquals("TEST_APP_KEY", ObviTroKeys.INSTANCE.appKey)

        // These Resources answer online for api_env and defer every other lookup. Once they are
        // installed through BaseApplication.CONTEXT, HostConfig and ObviTroKeys must read the
        // setting again to pass the assertions that follow.
        val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getString(id: Int): String = if (id == R.string.api_env) "online" else super.getString(id)
        }
        BaseApplication.CONTEXT = object : ContextWrapper(app) {
            override fun getResources() = resources
        }
        assertTrue(HostConfig.isOnlineMode)
        assertEquals("https://api.jioyin.example", HostConfig.host)
        // AppUrls keeps each URL from its first read, so this reads one that nothing read before.
        assertEquals("https://m.jioyin.example/search", AppUrls.searchUrl)
        assertEquals("MEDIA_ID", ObviTroKeys.INSTANCE.mediaId)
        assertEquals("APP_SECRET", ObviTroKeys.INSTANCE.appSecret)
    }
}
