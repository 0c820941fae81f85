/*
 * preload builds the one cached WebView on the Application unless one is already waiting.
 * obtainWebView takes it and clears the slot.
 */
package app.mobile.core.config.preload

import android.app.Application
import android.content.Context
import android.webkit.WebView

/**
 * Keeps one WebView ready for the next in-app page.
 */
object AppPreloader {
    private var webView: WebView? = null

    fun preload(application: Application) {
        if (webView == null) webView = WebView(application)
    }

    /** Hands out the preloaded WebView once; after that, or without one, a new one. */
    fun obtainWebView(context: Context): WebView = webView?.also { webView = null } ?: WebView(context)
}
