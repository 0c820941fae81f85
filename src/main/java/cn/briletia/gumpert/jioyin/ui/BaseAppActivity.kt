/*
 * onCreate sets the layout from getLayoutId, then calls initView, bindData and onContentReady in
 * that order, so all three hooks run after the content view exists.
 */
package cn.briletia.gumpert.jioyin.ui

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

abstract class BaseAppActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        bindData()
        onContentReady()
    }

    abstract fun getLayoutId(): Int

    abstract fun getPageTitle(): String

    abstract fun initView()

    abstract fun bindData()

    abstract fun onContentReady()
}
