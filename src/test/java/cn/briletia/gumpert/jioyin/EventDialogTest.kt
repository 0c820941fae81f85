/*
 * Robolectric test that feeds two events through EventDialogCollector on MainActivity's fragment
 * manager and checks that both dialogs are showing, with their titles in order. It then clicks the
 * second dialog's button and checks that it starts WebActivity with that event's link.
 */
package cn.briletia.gumpert.jioyin

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import app.dialog.event.EventDialogCollector
import app.dialog.event.EventDialogHost
import cn.briletia.gumpert.jioyin.model.beans.EventDialogInfo
import cn.briletia.gumpert.jioyin.ui.WebActivity
import cn.briletia.gumpert.jioyin.ui.main.MainActivity
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventDialogTest {
    @Test
    fun eachEventShowsADialogWhoseButtonOpensItsLink() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking {
            flowOf(EventDialogInfo("Spring sale", "https://m.jioyin.example/sale"), EventDialogInfo("New gift", "https://m.jioyin.example/gift"))
                .collect(EventDialogCollector(activity.supportFragmentManager))
        }
        // Idling the main looper commits the dialog fragment transactions, so their dialogs exist
        // and are showing.
        shadowOf(Looper.getMainLooper()).idle()

        // fragments lists them in the order they were added, so index 1 is the second event.
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<EventDialogHost.EventDialog>().map { it.dialog as AlertDialog }
        assertEquals(listOf("Spring sale", "New gift"), dialogs.filter { it.isShowing }.map { shadowOf(it).title.toString() })
        dialogs[1].getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button goes through RouterNavigator to MonsterRouter, which the app start installed,
        // so the started intent names WebActivity.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals("https://m.jioyin.example/gift", page.getStringExtra(WebActivity.EXTRA_URL))
    }
}
