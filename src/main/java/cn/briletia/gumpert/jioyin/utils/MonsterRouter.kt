/*
 * Implements RouterNavigator's URL handler by choosing an intent from the flags.
 */
package cn.briletia.gumpert.jioyin.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import app.mobile.core.common.router.RouterNavigator

import cn.briletia.gumpert.common.router.RouterFlags
import cn.briletia.gumpert.jioyin.ui.WebActivity

/**
 * Opens a third-party link outside the app, any other link in WebActivity.
 */
object MonsterRouter : RouterNavigator.UrlHandler {
    override fun open(context: Context, url: String, flags: Int) {
        // flags is compared for equality, so only FLAG_THIRD_PARTY_PAGE leaves the app.
        // FLAG_SHOW_IN_APP, 0 and a combined 3 all open WebActivity.
        val intent = if (flags == RouterFlags.FLAG_THIRD_PARTY_PAGE) {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } else {
            Intent(context, WebActivity::class.java).putExtra(WebActivity.EXTRA_URL, url)
        }
        // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity; without it startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
