/*
 * Every record click opens the same order page, AppUrls.myOrderUrl, with FLAG_SHOW_IN_APP; the
 * clicked record is not read.
 */
package cn.briletia.gumpert.jioyin.ui.account.can

import android.app.Activity

import androidx.fragment.app.Fragment

import app.config2.AppUrls
import app.mobile.core.common.router.RouterNavigator

import cn.briletia.gumpert.common.router.RouterFlags
import cn.briletia.gumpert.jioyin.model.beans.ReceiptRecord
import cn.briletia.gumpert.jioyin.ui.account.can.adapter.CanRecordAdapter

/**
 * A clicked record opens the user's orders in-app.
 */
open class RecordItemClickListener(private val activity: Activity) : CanRecordAdapter.OnItemClickListener {
    override fun onItemClick(record: ReceiptRecord) {
        RouterNavigator.open(activity, AppUrls.myOrderUrl, RouterFlags.FLAG_SHOW_IN_APP)
    }
}

/**
 * Takes the fragment's activity at construction, so requireActivity throws unless the fragment is
 * already attached.
 */
class ReceiptRecordItemClickListener(fragment: Fragment) : RecordItemClickListener(fragment.requireActivity())
