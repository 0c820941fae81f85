/*
 * Reads the context's current display metrics. Density is the scale against a 160 dpi baseline, so
 * a densityDpi of 320 gives 2.0.
 */
package app.common.utils

import android.content.Context

object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getDensityDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    fun getDensity(context: Context): Float = context.resources.displayMetrics.density
}
