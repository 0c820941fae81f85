/*
 * Robolectric tests of app start. Robolectric creates the manifest's application before each test,
 * so the initializer has already run. The tests check what it set up and that MainActivity
 * launches with the receipt fragment.
 */
package cn.briletia.gumpert.jioyin

import android.os.Looper
import app.config.AppStartupInitializer
import app.mobile.core.common.log.AppLogger
import app.mobile.core.common.router.RouterNavigator
import app.mobile.core.config.preload.AppPreloader
import cn.briletia.core.config.NebulaeAdConfig
import cn.briletia.gumpert.jioyin.ui.account.can.CanRecordFragment
import cn.briletia.gumpert.jioyin.ui.main.MainActivity
import cn.briletia.gumpert.jioyin.utils.MonsterRouter
import com.tencent.bugly.beta.Beta
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The ad slot ids that the initializer is expected to register in NebulaeAdConfig.
     */
    private val testAdIds = mapOf("ad_banner" to "TEST_BANNER_AD_ID", "ad_splash" to "TEST_SPLASH_AD_ID",
        "ad_native_express" to "TEST_NATIVE_EXPRESS_AD_ID", "ad_inter" to "TEST_INTER_AD_ID")

    @Test
    fun startRunsTheInitializerAndOpensMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        AppPreloader.obtainWebView(app) // drops a WebView that an earlier test's start preloaded
        assertTrue(app is JioyinApplication)
        // Checks what the initializer set: logging on, MonsterRouter as the URL handler, the ad
        // ids, and MainActivity listed in Beta.canShowUpgradeActs.
        assertTrue(AppLogger.enableLogOutput)
        assertSame(MonsterRouter, RouterNavigator.handler)
        assertEquals(testAdIds, NebulaeAdConfig.mAdIdMap)
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity::class.java))

        assertEquals(MainActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        // setup drives the activity through create, start and resume, so the layout and its
        // fragment exist afterwards.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is CanRecordFragment.Receipt)

        shadowOf(Looper.getMainLooper()).idle()
        // The idle handler's WebView was made on the application; a new one would be made on the activity.
        assertSame(app, AppPreloader.obtainWebView(activity).context)
    }

    @Test
    fun initRunsTheSdkSetupAgain() {
        // Clearing both first shows that a second init call fills them again.
        NebulaeAdConfig.mAdIdMap = emptyMap()
        Beta.canShowUpgradeActs.clear()
        AppStartupInitializer.init()
        assertEquals(testAdIds, NebulaeAdConfig.mAdIdMap)
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity::class.java))
    }
}
