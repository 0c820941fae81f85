/*
 * Sets the view to VISIBLE, which also gives back the layout space that a GONE view had lost.
 */
package cn.briletia.gumpert.common.utils.ext

import android.view.View

fun View.lyDisplay() {
    visibility = View.VISIBLE
}
