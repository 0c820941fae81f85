/*
 * Holds the credentials and user agent as mutable companion fields that ObviTroManager.init fills.
 * The client is built once, on first access, by a synchronized lazy.
 */
package cn.briletia.gumpert.advertisment.net

import app.obvitro.interceptor.ObviTroInterceptor

import okhttp3.OkHttpClient

class ObviTroApiService {
    companion object {
        var userAgent = ""
        var appKey = ""
        var appSecret = ""

        /** Every request through it is signed by ObviTroInterceptor. */
        val client: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(ObviTroInterceptor()).build() }
    }
}
