/*
 * Stores itself in CONTEXT before the initializer's first hook, so code reached from any
 * initializer stage can use that static context. onCreate then runs the initializer's onCreate and
 * onAfterCreate back to back.
 */
package cn.briletia.gumpert.common.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

/**
 * Hands each stage of the application's start to its initializer.
 */
open class BaseApplication(private val initializer: BaseAppInitializer) : Application() {

    companion object {
        /**
         * It is lateinit, so reading it before attachBaseContext throws
         * UninitializedPropertyAccessException.
         */
        lateinit var CONTEXT: Context
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        CONTEXT = this
        initializer.attachBaseContext(this)
    }

    /** The platform gives no application context until attach returns; the initializer's SDKs start before that. */
    override fun getApplicationContext(): Context = this

    override fun onCreate() {
        super.onCreate()
        initializer.onCreate(this)
        initializer.onAfterCreate(this)
    }

    fun isMainProcess(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Finds this process's pid in the running list and compares that entry's name to the
        // package name. A secondary process named like package:remote gives false, and so does a
        // null list.
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName == packageName
    }
}
