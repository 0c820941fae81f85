/* Stand-in for the one-key login SDK's phone info callback (not served). */
package com.chuanglan.shanyan_sdk.listener

fun interface GetPhoneInfoListener {
    fun getPhoneInfoStatus(code: Int, result: String?)
}
