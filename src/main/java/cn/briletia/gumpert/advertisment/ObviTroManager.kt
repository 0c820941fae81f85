/*
 * init copies the ad credentials and user agent into ObviTroApiService's companion for the signing
 * client, and keeps the link handler and location function. Both of those are lateinit, so reading
 * linkHandler or calling getLocation before init throws UninitializedPropertyAccessException.
 */
package cn.briletia.gumpert.advertisment

import android.app.Application

import cn.briletia.gumpert.advertisment.net.ObviTroApiService

object ObviTroManager {
    /** Opens an ad's link; the Boolean tells whether the link is a third party's page. */
    lateinit var linkHandler: (String, Boolean) -> Unit
        private set

    private lateinit var locationFunction: () -> Pair<Double, Double>

    /** Nothing here looks the city up, so it stays empty. */
    val cityId: String = ""

    fun init(application: Application, mediaId: String, appKey: String, appSecret: String, isTest: Boolean, userAgent: String,
             linkHandler: (String, Boolean) -> Unit, location: () -> Pair<Double, Double>) {
        ObviTroApiService.appKey = appKey
        ObviTroApiService.appSecret = appSecret
        ObviTroApiService.userAgent = userAgent
        this.linkHandler = linkHandler
        locationFunction = location
    }

    /** (latitude, longitude) from the location function given to init. */
    fun getLocation(): Pair<Double, Double> = locationFunction()
}
