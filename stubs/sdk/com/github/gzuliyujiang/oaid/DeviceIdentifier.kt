/*
 * Stand-in for the OAID library (not served): no vendor ID service here, so the OAID is empty; the
 * pseudo ID is derived from the Build fields.
 */
package com.github.gzuliyujiang.oaid

import android.content.Context
import android.os.Build

import java.util.UUID

object DeviceIdentifier {
    @JvmStatic
    fun getOAID(context: Context): String = ""

    @JvmStatic
    fun getPseudoID(): String {
        val fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT
        return UUID.nameUUIDFromBytes(fields.toByteArray()).toString()
    }
}
