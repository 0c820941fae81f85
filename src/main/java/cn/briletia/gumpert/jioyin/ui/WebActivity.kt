/*
 * Sets the content view before loading the link, so without EXTRA_URL it returns with an empty
 * page showing.
 */
package cn.briletia.gumpert.jioyin.ui

import android.app.Activity
import android.os.Bundle
import android.webkit.WebViewClient

import app.mobile.core.config.preload.AppPreloader

/**
 * The in-app web page: shows EXTRA_URL in the preloaded WebView, else in a new one.
 */
class WebActivity : Activity() {

    companion object {
        const val EXTRA_URL = "url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = AppPreloader.obtainWebView(this)
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
    }
}
