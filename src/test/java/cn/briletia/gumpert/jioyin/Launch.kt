/*
 * Starts ReceiptBackend on the port of HostConfig.host and builds the chosen activity under
 * Robolectric. It waits for a list to fill, then prints every visible non-empty text, and it
 * always stops the backend.
 */
package cn.briletia.gumpert.jioyin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.HostConfig
import backend.ReceiptBackend
import java.net.URI
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command: `mvn -B test -Dtest=Launch [-Dactivity=class name]`. Starts the backend
 * stand-in, opens the activity (MainActivity by default) and prints the texts that it shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    /**
     * Flattens the view tree depth-first, with each view before its children.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun launch() {
        val backend = ReceiptBackend(URI(HostConfig.host).port).apply { start() }
        try {
            val name = System.getProperty("activity", "cn.briletia.gumpert.jioyin.ui.main.MainActivity")
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
            var tries = 0
            // Polls for up to 50 rounds until some RecyclerView has children. Each round advances
            // the main looper by 100 ms and sleeps 20 ms of real time so the fetch on a background
            // thread can finish, which is about one real second at most.
            while (tries++ < 50 && views(activity.window.decorView).none { it is RecyclerView && it.childCount > 0 }) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            // One more second of looper time runs any posts that the final data still has queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("== ${activity.javaClass.simpleName}")
            views(activity.window.decorView).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.forEach { println((it as TextView).text) }
        } finally {
            backend.stop()
        }
    }
}
