/*
 * Inflates getLayoutId, then calls initView and bindData once the view exists. Both run again each
 * time the fragment's view is recreated, such as on return from the back stack.
 */
package cn.briletia.gumpert.jioyin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseAppFragment : Fragment() {

    /**
     * attachToRoot is false because the FragmentManager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindData()
    }

    abstract fun getLayoutId(): Int

    abstract fun getPageName(): String

    abstract fun initView()

    abstract fun bindData()
}
