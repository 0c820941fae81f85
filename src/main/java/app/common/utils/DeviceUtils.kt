/*
 * Reads device and app identifiers from platform services. Every lookup goes through read, so a
 * refused or missing value comes back as an empty string instead of null or an exception. The IMSI
 * and IMEI both use the TelephonyManager that telephony fetches.
 */
package app.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * Device and app identifiers. A value the platform refuses (no permission, no SIM, no such package) is empty.
 */
@SuppressLint("HardwareIds", "MissingPermission")
@Suppress("DEPRECATION")
object DeviceUtils {
    /**
     * Runs the lookup and maps both a null result and any thrown Exception, such as a
     * SecurityException when a permission is missing, to the empty string.
     */
    private fun read(value: () -> String?): String = try {
        value() ?: ""
    } catch (e: Exception) {
        ""
    }

    private fun telephony(context: Context) = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    fun getAndroidId(context: Context): String = read { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }

    fun getPackageName(context: Context): String = context.packageName

    fun getVersionName(context: Context): String = read { context.packageManager.getPackageInfo(context.packageName, 0).versionName }

    fun getMacAddress(context: Context): String =
        read { (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.macAddress }

    fun getImsi(context: Context): String = read { telephony(context).subscriberId }

    fun getImei(context: Context): String = read { telephony(context).deviceId }

    /** The version of the store that installed this app; empty when none did. */
    fun getAppStoreVersion(context: Context): String = read {
        // With no installer the result is null and so empty. An installer package that cannot be
        // found throws NameNotFoundException, which read also turns into empty.
        context.packageManager.getInstallerPackageName(context.packageName)
            ?.let { context.packageManager.getPackageInfo(it, 0).versionName }
    }
}
