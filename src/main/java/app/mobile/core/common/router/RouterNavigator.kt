/*
 * Every open call goes to one global handler. Before setUrlHandler runs, open does nothing, and a
 * later setUrlHandler replaces the earlier handler.
 */
package app.mobile.core.common.router

import android.content.Context

/**
 * Opens links through the URL handler that the app sets at start.
 */
object RouterNavigator {
    fun interface UrlHandler {
        fun open(context: Context, url: String, flags: Int)
    }

    var handler: UrlHandler? = null
        private set

    fun setUrlHandler(handler: UrlHandler) {
        this.handler = handler
    }

    fun open(context: Context, url: String, flags: Int) {
        handler?.open(context, url, flags)
    }
}
