/*
 * Shows a paged list of receipt-type wallet records with a pull-to-refresh header and a
 * total-amount banner. `initView` wires the refresh layout and a receipt adapter, and `bindData`
 * then observes the view model and starts an automatic refresh. A refresh or load-more request
 * asks the view model for the adapter's current page. The view model answers on two streams:
 * refresh-state changes close the refresh/load-more animation, and receipt data is appended to the
 * adapter.
 */
package cn.briletia.gumpert.jioyin.ui.account.can

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.jioyin.R
import cn.briletia.gumpert.jioyin.model.beans.ReceiptInfo
import cn.briletia.gumpert.jioyin.model.beans.WalletRecordType
import cn.briletia.gumpert.jioyin.ui.BaseAppActivity
import cn.briletia.gumpert.jioyin.ui.account.can.adapter.CanRecordAdapter

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

import cn.briletia.gumpert.common.utils.ext.lyDisplay

class CanRecordActivity : BaseAppActivity() {

    /**
     * Scoped to this activity, so the same `CanViewModel` instance survives configuration changes
     * while the activity lives.
     */
    private val viewModel: CanViewModel by viewModels()

    /**
     * Assigned in `initView`, which must run before `bindData`, since `bindData` and every load
     * read it.
     */
    private lateinit var mAdapter: CanRecordAdapter

    companion object {
        const val EXTRA_SHOW_WITHDRAWAL_PAGE_KEY = "EXTRA_SHOW_WITHDRAWAL_PAGE"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_record
    }

    override fun getPageTitle(): String {
        return "罐头账单"
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getPageTitle()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(::onBackClick)

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        // With auto load-more off, the next page is requested only when the user pulls up.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableAutoLoadMore(false)
        // A refresh clears the list and reloads (see `onRefresh`), while load-more appends the
        // next page.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(::onRefresh)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(::onLoadMore)

        mAdapter = CanRecordAdapter(WalletRecordType.RECEIPT)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }

    override fun bindData() {
        viewModel.getRefreshState().observe(this, this::onRefreshStateChanged)
        // Waits until the activity is resumed before triggering the refresh animation, which in
        // turn fires `onRefresh` and the first load.
        lifecycleScope.launchWhenResumed {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        mAdapter.setOnItemClickListener(RecordItemClickListener(this))
        // Each emission is one page of results, appended rather than replacing what is shown.
        viewModel.getReceiptInfo().observe(this, this::onReceiptLoaded)
    }

    /**
     * 返现记录数据回调
     */
    private fun onReceiptLoaded(info: ReceiptInfo) {
        // An empty page appends nothing and leaves the amount banner as it was, so a refresh with
        // no records shows an empty list.
        if (info.rclist.isNotEmpty()) {
            // The total is only written for the first page, so later pages do not overwrite it.
            if (mAdapter.getCurrentPage() == 1) {
                findViewById<Group>(R.id.constraint_amount).lyDisplay()
                findViewById<TextView>(R.id.tv_amount).text = info.total_amount.toString()
            }
            mAdapter.appendData(info.rclist)
        }
    }

    private fun onRefreshStateChanged(state: BaseViewModel.RefreshState?) {
        // A `false` argument ends the animation as failed; null and any other states are ignored.
        when (state) {
            BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            }
            BaseViewModel.RefreshState.REFRESH_FAILED -> {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
            }
            BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }
            BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
            }
            else -> {}
        }
    }

    override fun onContentReady() {
    }

    //------------------------事件处理---------------------->×

    /**
     * 加载
     */
    private fun loadRecords() {
        // The page number comes from the adapter, so the adapter's own paging state decides which
        // page is requested.
        viewModel.loadReceipts(mAdapter.getCurrentPage())
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClick(view: View) {
        this.onBackPressed()
    }

    /**
     * 刷新事件
     */
    private fun onRefresh(it: RefreshLayout) {
        // Clearing before loading makes the reply land in an empty list instead of after the stale
        // rows.
        mAdapter.clearData()
        loadRecords()
    }

    /**
     * 加载更多事件
     */
    private fun onLoadMore(it: RefreshLayout) {
        loadRecords()
    }

}
