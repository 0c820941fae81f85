/*
 * Holds fragment versions of the wallet record list, sharing refresh wiring and refresh-state
 * handling in a sealed base. Each subclass supplies its adapter, header text and loading call. The
 * host must hand in a `CanViewModel` through `setViewModel` before `bindData` runs. The flow
 * matches the activity: refresh clears and reloads, load-more requests the adapter's current page,
 * and view-model streams close animations and append data.
 */
package cn.briletia.gumpert.jioyin.ui.account.can

import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.jioyin.R
import cn.briletia.gumpert.jioyin.model.beans.WalletRecordType
import cn.briletia.gumpert.jioyin.ui.BaseAppFragment
import cn.briletia.gumpert.jioyin.ui.account.can.adapter.CanRecordAdapter

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import cn.briletia.gumpert.common.utils.ext.lyDisplay

/**
 * Sealed, so the nested subclasses are the only record types this fragment can show.
 */
sealed class CanRecordFragment : BaseAppFragment() {

    /**
     * Lateinit with no default; reading it before `setViewModel` throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var mViewModel: CanViewModel

    /**
     * Left to subclasses to assign in their `initView`; the listeners below only touch it when
     * they fire.
     */
    lateinit var mAdapter: CanRecordAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet_record
    }

    override fun getPageName(): String {
        return "返现记录列表"
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setEnableAutoLoadMore(false)
        // The lambdas read `mAdapter` at call time, so the subclass may create it after
        // `super.initView()` returns.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                mAdapter.clearData()
                loadRecordData()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener {
                loadRecordData()
            }
    }

    override fun bindData() {
        // Observing with the fragment itself as the owner ties the observer to the fragment
        // lifecycle, not the view's.
        mViewModel.getRefreshState().observe(this) { state ->
            when (state) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishRefresh()
                }
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishRefresh(false)
                }
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishLoadMore()
                }
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishLoadMore(false)
                }
                else -> {}
            }
        }
        // The resumed-gated auto refresh triggers the listener above, which clears the list and
        // loads the first page.
        lifecycleScope.launchWhenResumed {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }

    }

    /**
     * 外面必须设置
     */
    fun setViewModel(viewModel: CanViewModel) {
        mViewModel = viewModel
    }

    /**
     * 加载数据
     */
    abstract fun loadRecordData()

    /**
     * 已返现记录
     */
    class Receipt : CanRecordFragment() {

        override fun initView() {
            // The base wiring runs first, and the adapter is created right after it.
            super.initView()
            requireView().findViewById<TextView>(R.id.tv_type).text = "已返现（元）"
            mAdapter = CanRecordAdapter(WalletRecordType.RECEIPT)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
            mAdapter.setOnItemClickListener(ReceiptRecordItemClickListener(this))
        }

        override fun bindData() {
            // The base observers are registered before this data observer.
            super.bindData()
            mViewModel.getReceiptInfo().observe(this) {
                if (it.rclist.isNotEmpty()) {
                    // Only the first page sets the amount banner; an empty page changes nothing.
                    if (mAdapter.getCurrentPage() == 1) {
                        requireView().findViewById<View>(R.id.constraint_amount).lyDisplay()
                        requireView().findViewById<TextView>(R.id.tv_amount).text = it.total_amount.toString()
                    }
                    mAdapter.appendData(it.rclist)
                }
            }
        }

        override fun loadRecordData() {
            // Paging is driven by the adapter's current page, as in the activity.
            mViewModel.loadReceipts(mAdapter.getCurrentPage())
        }
    }

}
