/*
 * Acts as a process-wide listener for the network location provider. start seeds location with the
 * last known fix and registers for updates, and each update overwrites it.
 */
package app.mobile.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager

import androidx.core.content.ContextCompat

import cn.briletia.gumpert.common.base.BaseApplication

object LocationProvider : LocationListener {
    /** The latest fix, or null before the first one. */
    var location: Location? = null
        private set

    @SuppressLint("MissingPermission")
    fun start() {
        val context = BaseApplication.CONTEXT
        // Without fine location permission it returns before touching LocationManager, and
        // location stays null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        // Updates come at most every 60 000 ms and only after a move of 100 m. They are delivered
        // on the calling thread's Looper.
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60_000L, 100f, this)
    }

    override fun onLocationChanged(location: Location) {
        this.location = location
    }
}
