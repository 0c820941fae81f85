/*
 * Hands its activity-scoped CanViewModel to every CanRecordFragment that attaches, so the fragment
 * and the activity share it. The other base hooks are empty.
 */
package cn.briletia.gumpert.jioyin.ui.main

import android.os.Bundle

import androidx.activity.viewModels

import cn.briletia.gumpert.jioyin.R
import cn.briletia.gumpert.jioyin.ui.BaseAppActivity
import cn.briletia.gumpert.jioyin.ui.account.can.CanRecordFragment
import cn.briletia.gumpert.jioyin.ui.account.can.CanViewModel

/**
 * Shows the receipt records list; activity_main inflates the fragment.
 */
class MainActivity : BaseAppActivity() {

    /**
     * Created lazily and kept across configuration changes, so a recreated fragment gets the same
     * instance and its data.
     */
    private val viewModel: CanViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, so a fragment restored there gets the view model too.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? CanRecordFragment)?.setViewModel(viewModel)
        }
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getPageTitle(): String = getString(R.string.app_name)

    override fun initView() {
    }

    override fun bindData() {
    }

    override fun onContentReady() {
    }
}
