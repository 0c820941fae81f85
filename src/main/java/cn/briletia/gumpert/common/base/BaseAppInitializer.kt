/*
 * BaseApplication calls attachBaseContext first, then onCreate and onAfterCreate in that order.
 */
package cn.briletia.gumpert.common.base

abstract class BaseAppInitializer {
    abstract fun init()

    abstract fun onCreate(application: BaseApplication)

    abstract fun attachBaseContext(application: BaseApplication)

    abstract fun onAfterCreate(application: BaseApplication)
}
