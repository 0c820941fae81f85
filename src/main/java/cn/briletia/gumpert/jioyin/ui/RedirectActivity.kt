/*
 * Opens MainActivity first, so the in-app page started next lands on top of it. A missing or empty
 * push_target_url opens only MainActivity, and finish keeps this activity out of the back stack.
 */
package cn.briletia.gumpert.jioyin.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import app.mobile.core.common.router.RouterNavigator

import cn.briletia.gumpert.common.router.RouterFlags
import cn.briletia.gumpert.jioyin.ui.main.MainActivity

/**
 * Entry of a clicked push: opens MainActivity, then the push's link in-app.
 */
class RedirectActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        val url = intent.getStringExtra("push_target_url")
        if (!url.isNullOrEmpty()) RouterNavigator.open(this, url, RouterFlags.FLAG_SHOW_IN_APP)
        finish()
    }
}
