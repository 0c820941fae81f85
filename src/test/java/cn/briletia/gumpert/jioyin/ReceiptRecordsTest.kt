/*
 * Drives the receipt record list end to end against a local ReceiptBackend bound to the port of
 * HostConfig.host. It covers the first load, paging, refresh, failures after the server stops, and
 * the row and back clicks. Each test builds an activity, then awaitState runs the main looper
 * until the refresh state of CanViewModel reaches the expected value, and only then are the views
 * checked. The backend starts before and stops after every test, so each test begins from page 1
 * of the same records.
 */
package cn.briletia.gumpert.jioyin

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.config2.HostConfig
import backend.ReceiptBackend
import cn.briletia.gumpert.common.base.BaseViewModel.RefreshState
import cn.briletia.gumpert.jioyin.ui.WebActivity
import cn.briletia.gumpert.jioyin.ui.account.can.CanRecordActivity
import cn.briletia.gumpert.jioyin.ui.account.can.CanViewModel
import cn.briletia.gumpert.jioyin.ui.main.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiptRecordsTest {
    private lateinit var backend: ReceiptBackend

    @Before
    fun startBackend() {
        // The port comes from the test host, so the app's requests reach this server with no
        // change to any URL.
        backend = ReceiptBackend(URI(HostConfig.host).port).apply { start() }
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Runs the main looper until the view model reports the awaited state and the refresh layout
     * has settled, then clears the state for the next wait.
     */
    private fun awaitState(activity: FragmentActivity, state: RefreshState) {
        // The cast to MutableLiveData lets the wait clear the value once it matches. Without that
        // reset, a repeated state such as two LOAD_MORE_SUCCESS in a row would match at once on
        // the second wait.
        val states = ViewModelProvider(activity)[CanViewModel::class.java].getRefreshState() as MutableLiveData
        // Up to 100 rounds of 100 ms of looper time plus a 20 ms real sleep give the request,
        // answered by a real server, time to finish. After that the wait fails, naming the last
        // state it saw.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (states.value == state) {
                // The extra second of looper time lets posts the refresh layout delayed run before
                // the views are read or the next load is triggered.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                return states.setValue(null)
            }
            Thread.sleep(20)
        }
        throw AssertionError("no $state but ${states.value}")
    }

    private fun FragmentActivity.rows() = findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount

    private fun FragmentActivity.refreshLayout() = findViewById<SmartRefreshLayout>(R.id.refresh_layout)

    @Test
    fun screenLoadsPagesRefreshesAndOpensOrders() {
        val activity = Robolectric.buildActivity(CanRecordActivity::class.java).setup().get()
        awaitState(activity, RefreshState.REFRESH_SUCCESS)
        // The backend serves 10 records a page. The amount shown is total_amount, which sums every
        // record, not just this page.
        assertEquals(10, activity.rows())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.constraint_amount).visibility)
        assertEquals("117.0", activity.findViewById<TextView>(R.id.tv_amount).text.toString())

        activity.refreshLayout().autoLoadMore()
        awaitState(activity, RefreshState.LOAD_MORE_SUCCESS)
        // Page 2 adds the 2 remaining records. Page 3 lies past the end and comes back empty, yet
        // still counts as success, so the list stays at 12 rows.
        assertEquals(12, activity.rows())
        activity.refreshLayout().autoLoadMore()
        awaitState(activity, RefreshState.LOAD_MORE_SUCCESS)
        assertEquals(12, activity.rows())
        activity.refreshLayout().autoRefresh()
        awaitState(activity, RefreshState.REFRESH_SUCCESS)
        // A refresh reloads page 1 and replaces the list rather than appending to it, so the count
        // drops back from 12 to 10.
        assertEquals(10, activity.rows())

        // The first row opens WebActivity on the order URL, the same value AppUrls.myOrderUrl
        // gives in the test environment.
        activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val order = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, order.component!!.className)
        assertEquals("http://127.0.0.1:18080/order", order.getStringExtra(WebActivity.EXTRA_URL))
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedRequestsFinishAsFailed() {
        val activity = Robolectric.buildActivity(CanRecordActivity::class.java).setup().get()
        awaitState(activity, RefreshState.REFRESH_SUCCESS)
        // With the server stopped every request fails. A failed load-more keeps the 10 rows
        // already shown, while a failed refresh empties the list.
        backend.stop()
        activity.refreshLayout().autoLoadMore()
        awaitState(activity, RefreshState.LOAD_MORE_FAILED)
        assertEquals(10, activity.rows())
        activity.refreshLayout().autoRefresh()
        awaitState(activity, RefreshState.REFRESH_FAILED)
        assertEquals(0, activity.rows())
    }

    @Test
    fun mainActivityShowsTheReceiptList() {
        // awaitState reads the CanViewModel scoped to the activity, so this test passes only if
        // the list in MainActivity uses that same activity-scoped instance. A newly created one
        // would never change state.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitState(activity, RefreshState.REFRESH_SUCCESS)
        assertEquals(10, activity.rows())
        assertEquals("已返现（元）", activity.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals("117.0", activity.findViewById<TextView>(R.id.tv_amount).text.toString())
    }
}
