/*
 * Writes to Logcat at debug level only while enableLogOutput is true; it starts false.
 */
package app.mobile.core.common.log

import android.util.Log

object AppLogger {
    var enableLogOutput = false

    fun log(tag: String, msg: String) {
        if (enableLogOutput) Log.d(tag, msg)
    }
}
