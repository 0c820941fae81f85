/*
 * Switches the analytics agent's page tracking to automatic collection.
 */
package app.mobile.core.common.log.stats

import android.app.Application

import com.umeng.analytics.MobclickAgent

object StatsInitializer {
    fun init(application: Application) {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }
}
