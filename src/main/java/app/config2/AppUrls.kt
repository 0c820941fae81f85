/*
 * Resolves the app's web page URLs from string resources. Each URL is looked up lazily on first
 * access and then cached for the life of the process. The search and order URLs choose their
 * online or test resource by HostConfig.isOnlineMode at that first access, so
 * BaseApplication.CONTEXT must be set before any property is read.
 */
package app.config2

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.jioyin.R

object AppUrls {

    val searchUrl: String by lazy {
        if (HostConfig.isOnlineMode) BaseApplication.CONTEXT.getString(R.string.search_online) else BaseApplication.CONTEXT.getString(R.string.search_test)
    }
    val myOrderUrl: String by lazy {
        if (HostConfig.isOnlineMode) BaseApplication.CONTEXT.getString(R.string.url_my_order_online) else BaseApplication.CONTEXT.getString(R.string.url_my_order_test)
    }

    val imageCaptchaUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_image_captcha)
    }

    val licenseCenterUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_license_center)
    }
    val disclaimerUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_disclaimer)
    }

    val userPermissionUrl: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.url_user_permission_agreement)
    }
}
