/*
 * Describes the active network through BaseApplication.CONTEXT using the deprecated NetworkInfo
 * API. Both methods ask ConnectivityManager again on every call, and no active network yields an
 * empty name or UNKNOWN.
 */
package cn.briletia.gumpert.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import cn.briletia.gumpert.common.base.BaseApplication

@Suppress("DEPRECATION")
object NetUtil {
    enum class ConnectionType(val value: String) { UNKNOWN("0"), ETHERNET("1"), WIFI("2"), CELLULAR("3") }

    private fun activeNetwork(): NetworkInfo? =
        (BaseApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    /** The active network's type name, such as WIFI or MOBILE; empty when offline. */
    fun getNetworkName(): String = activeNetwork()?.typeName ?: ""

    /**
     * Types other than Ethernet, Wi-Fi and mobile, such as Bluetooth or VPN, fall to UNKNOWN, and
     * so does being offline.
     */
    fun getConnectionType(): ConnectionType = when (activeNetwork()?.type) {
        ConnectivityManager.TYPE_ETHERNET -> ConnectionType.ETHERNET
        ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
        ConnectivityManager.TYPE_MOBILE -> ConnectionType.CELLULAR
        else -> ConnectionType.UNKNOWN
    }
}
