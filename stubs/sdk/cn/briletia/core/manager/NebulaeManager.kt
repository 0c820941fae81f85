/*
 * Stand-in for the ad mediation SDK's manager (not served): keeps its test switch and reads the
 * device's boot and update marks from the platform.
 */
package cn.briletia.core.manager

import android.app.Application
import android.os.Build
import android.os.SystemClock

object NebulaeManager {
    private var testEnv = false

    fun init(application: Application, mediaId: String, appKey: String, appSecret: String, appName: String, isTest: Boolean) {
        testEnv = isTest
    }

    fun isInTestEnv(): Boolean = testEnv

    /** The time of the last boot, in seconds. */
    fun getBootMark(): String = ((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000).toString()

    /** The build time of the installed system, in seconds. */
    fun getupDataMark(): String = (Build.TIME / 1000).toString()
}
