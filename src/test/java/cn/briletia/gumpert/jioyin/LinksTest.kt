/*
 * Checks, under Robolectric, where two kinds of link lead: ad links passed to
 * ObviTroManager.linkHandler, and push notification clicks passed to the click handler PushAgent
 * holds. Each check takes the next intent that was started from a shadow and asserts its target.
 * For an in-app page, assertWebPage then builds that WebActivity and reads the URL its WebView
 * last loaded. Each read of nextStartedActivity removes the intent it returns, so the tests read
 * the intents in the order they expect them.
 */
package cn.briletia.gumpert.jioyin

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import cn.briletia.gumpert.advertisment.ObviTroManager
import cn.briletia.gumpert.jioyin.ui.RedirectActivity
import cn.briletia.gumpert.jioyin.ui.WebActivity
import cn.briletia.gumpert.jioyin.ui.main.MainActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinksTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Asserts that the intent targets WebActivity, starts that activity with it and compares the
     * URL last handed to its WebView. It takes the WebView to be the first child of the content
     * view.
     */
    private fun assertWebPage(intent: Intent, url: String) {
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun adLinksOpenInAppOrInTheBrowser() {
        // With false the ad link stays in the app and opens in WebActivity. With true, below, the
        // same kind of link leaves the app as an ACTION_VIEW intent carrying the URL unchanged.
        ObviTroManager.linkHandler("https://m.jioyin.example/ad", false)
        assertWebPage(shadowOf(app).nextStartedActivity, "https://m.jioyin.example/ad")

        ObviTroManager.linkHandler("https://shop.example/item", true)
        val outside = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://shop.example/item", outside.dataString)
    }

    /**
     * Wraps the given body JSON in a notification message and feeds it to the click handler. It
     * asserts that this starts RedirectActivity with need_show_splash set, then returns that
     * activity after create() alone, so only its creation-time work has run.
     */
    private fun clickPush(body: String): RedirectActivity {
        val message = UMessage(JSONObject("""{"msg_id":"1","display_type":"notification","body":$body}"""))
        PushAgent.getInstance(app).notificationClickHandler.handleMessage(app, message)
        val redirect = shadowOf(app).nextStartedActivity
        assertEquals(RedirectActivity::class.java.name, redirect.component!!.className)
        assertTrue(redirect.getBooleanExtra("need_show_splash", false))
        return Robolectric.buildActivity(RedirectActivity::class.java, redirect).create().get()
    }

    @Test
    fun clickedPushOpensMainActivityThenItsLink() {
        // A go_url push makes RedirectActivity start both MainActivity and a WebActivity on the
        // pushed url, then finish.
        val activity = clickPush("""{"after_open":"go_url","url":"https://m.jioyin.example/news"}""")
        // Robolectric hands the started activities back latest first.
        assertWebPage(shadowOf(activity).nextStartedActivity, "https://m.jioyin.example/news")
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        // With go_app there is no link, so only MainActivity is started, and the null read shows
        // nothing else was.
        val withoutLink = clickPush("""{"after_open":"go_app"}""")
        assertEquals(MainActivity::class.java.name, shadowOf(withoutLink).nextStartedActivity.component!!.className)
        assertNull(shadowOf(withoutLink).nextStartedActivity)
    }
}
