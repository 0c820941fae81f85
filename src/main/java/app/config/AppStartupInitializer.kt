/*
 * Sets up the app's third-party services at startup through the BaseAppInitializer hooks.
 * attachBaseContext installs the URL handler and share setup, and runs initSdks only in the main
 * process; init runs the same initSdks chain without that check. initSdks runs push, QbSdk
 * settings, the WebView data directory, ads and crash reporting in a fixed order, because the ad
 * setup builds a WebView. onCreate turns on logging and statistics, starts the Tb SDK, one-key
 * login and location only in the main process, and defers WebView preloading until the current
 * thread's message queue first goes idle.
 */
package app.config

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.Process
import android.webkit.WebView

import app.mobile.core.common.log.AppLogger
import app.mobile.core.common.log.stats.StatsInitializer
import app.mobile.core.common.router.RouterNavigator
import app.mobile.core.config.channel.ChannelProvider
import app.config2.HostConfig
import app.config.keys.ObviTroKeys
import app.mobile.core.config.preload.AppPreloader
import app.mobile.core.config.store.LoginStateStore
import app.mobile.core.location.LocationProvider
import app.mobile.core.share.ShareSdkInitializer
import app.mobile.core.tb.TbSdkInitializer
import sdk.login.onekey.OneKeyLoginSdk

import cn.briletia.core.cjs.provider.CsjProvider
import cn.briletia.core.config.NebulaeAdConfig
import cn.briletia.core.manager.NebulaeManager
import cn.briletia.gumpert.advertisment.ObviTroManager
import cn.briletia.gumpert.common.base.BaseAppInitializer
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.router.RouterFlags
import cn.briletia.gumpert.jioyin.R
import cn.briletia.gumpert.jioyin.ui.RedirectActivity
import cn.briletia.gumpert.jioyin.ui.main.MainActivity
import cn.briletia.gumpert.jioyin.utils.MonsterRouter

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.smtt.sdk.QbSdk
import com.umeng.message.PushAgent

object AppStartupInitializer : BaseAppInitializer() {
    /**
     * Casts the global CONTEXT to BaseApplication, so CONTEXT must already hold the application
     * instance or the cast throws.
     */
    override fun init() {
        initSdks(BaseApplication.CONTEXT as BaseApplication)
    }

    /**
     * Order matters: the WebView data directory suffix is set before initAds, whose getUserAgent
     * constructs a WebView, and the platform rejects a suffix once a WebView has been created in
     * the process.
     */
    private fun initSdks(application: BaseApplication) {
        initUmengPush(application)
        initQbSdk()
        initWebViewDataDirectory()
        initAds(application)
        initBugly(application)
    }

    private fun initAds(application: BaseApplication) {
        // The boolean after the keys is !HostConfig.isOnlineMode, so it is true only when api_env
        // is "test". The first callback opens ad links through RouterNavigator, as a third-party
        // page when isThirdPart is true and in-app otherwise.
        ObviTroManager.init(application, ObviTroKeys.INSTANCE.mediaId, ObviTroKeys.INSTANCE.appKey, ObviTroKeys.INSTANCE.appSecret, !HostConfig.isOnlineMode, getUserAgent(application), { url, isThirdPart ->
            RouterNavigator.open(application, url, if (isThirdPart) RouterFlags.FLAG_THIRD_PARTY_PAGE else RouterFlags.FLAG_SHOW_IN_APP)
        }, {
            // While LocationProvider.location is null, the ad SDK receives the pair (0.0, 0.0).
            Pair(LocationProvider.location?.latitude ?: 0.0, LocationProvider.location?.longitude ?: 0.0)
        })

        NebulaeManager.init(application, ObviTroKeys.INSTANCE.mediaId, ObviTroKeys.INSTANCE.appKey, ObviTroKeys.INSTANCE.appSecret, application.getString(R.string.app_name), !HostConfig.isOnlineMode)
        NebulaeAdConfig.maxFetchDelay = 4000L
        CsjProvider.Splash.setExpress(true)
        // Each ad slot key maps to its test id when NebulaeManager reports a test environment, and
        // to its production id otherwise.
        NebulaeAdConfig.mAdIdMap = mapOf(
                "ad_banner" to if (NebulaeManager.isInTestEnv()) "TEST_BANNER_AD_ID" else "BANNER_AD_ID",
                "ad_splash" to if (NebulaeManager.isInTestEnv()) "TEST_SPLASH_AD_ID" else "SPLASH_AD_ID",
                "ad_native_express" to if (NebulaeManager.isInTestEnv()) "TEST_NATIVE_EXPRESS_AD_ID" else "NATIVE_EXPRESS_AD_ID",
                "ad_inter" to if (NebulaeManager.isInTestEnv()) "TEST_INTER_AD_ID" else "INTER_AD_ID")
    }

    /**
     * Reached only from onCreate in the main process; the SDK reports its result to
     * onOneKeyLoginResult.
     */
    private fun initOneKeyLogin(application: BaseApplication) {
        //初始化一键登陆
        OneKeyLoginSdk.getInstance().init(application, "YOUR_SHANYAN_APP_ID", ::onOneKeyLoginResult)
    }

    override fun onCreate(application: BaseApplication) {
        // 初始化日志开关。
        AppLogger.enableLogOutput = application.getString(R.string.log_enable) == "true"

        //初始化统计相关
        StatsInitializer.init(application)

        // The Tb SDK, one-key login and location start only in the main process, while the logging
        // switch and statistics above run in every process.
        if (application.isMainProcess()) {
            //淘宝SDK初始化
            initTbSdk(application)
            //闪验初始化
            initOneKeyLogin(application)
            //启动定位服务
            LocationProvider.start()
        }

        // preInitWebView returns false, so the message queue drops this idle handler after its
        // first run and the preload happens exactly once.
        Looper.myQueue().addIdleHandler {
            preInitWebView(application)
        }
    }

    fun preInitWebView(application: BaseApplication): Boolean {
        AppPreloader.preload(application)
        AppLogger.log("AppWebViewPool", "preInit")
        return false
    }

    override fun attachBaseContext(application: BaseApplication) {
        RouterNavigator.setUrlHandler(MonsterRouter)

        ShareSdkInitializer.init(application, application.getString(R.string.ummeng_app_key), application.getString(R.string.app_name))
        // Other processes run only the router handler and share setup here, not initSdks.
        if (application.isMainProcess()) {
            initSdks(application)
        }
    }

    override fun onAfterCreate(application: BaseApplication) {

    }


    private fun initTbSdk(application: Application) {
        TbSdkInitializer.init(application, application.getString(R.string.app_name), R.mipmap.ic_launcher, application.getString(R.string.tb_appkey))
    }

    private fun initWebViewDataDirectory() {
        // WebView.setDataDirectorySuffix exists only from API 28, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String? = getCurrentProcessName(BaseApplication.CONTEXT)
            val packageName: String = BaseApplication.CONTEXT.packageName
            // Each non-main process gets a WebView data directory suffix equal to its process
            // name. The main process, whose name equals the package name, and a name that cannot
            // be resolved both keep the default directory.
            if (packageName != processName && processName != null) WebView.setDataDirectorySuffix(processName)
        }
    }

    private fun getUserAgent(application: BaseApplication): String {
        // Creates a throwaway WebView only to read its default user agent string, so it needs a
        // thread that is allowed to create WebViews.
        return WebView(application).settings.userAgentString
    }


    /**
     * Marks phone info as loaded whatever the code and message are; both parameters are ignored.
     */
    fun onPhoneInfoResult(code: Int, message: String?) {
        LoginStateStore.phoneInfoLoaded = true
    }

    fun onOneKeyLoginResult(code: Int, message: String?) {
        AppLogger.log("OneKeyLoginManager", "$code    $message")
        // Only code 1022 marks one-key login as loaded and then requests phone info, whose result
        // arrives in onPhoneInfoResult. Every other code is only logged.
        when (code) {
            1022 -> {
                LoginStateStore.oneKeyLoaded = true
                OneKeyLoginSdk.getInstance().requestPhoneInfo(GetPhoneInfoListener(::onPhoneInfoResult))
            }
        }
    }

    private fun initUmengPush(application: Application) {
        val pushAgent = PushAgent.getInstance(application)
        pushAgent.setResourcePackageName("cn.briletia.gumpert.jioyin")
        // The last string argument is the package name plus ".fileprovider", and the trailing
        // lambda handles offline push messages.
        ShareSdkInitializer.init(application, application.getString(R.string.ummeng_app_key), ChannelProvider.getChannel(),
                application.getString(R.string.ummeng_push_secert), application.getString(R.string.weixin_key), application.getString(R.string.weixin_secert),
                application.packageName + ".fileprovider"
        ) { url ->
            AppLogger.log("OfflinePushActivityLog", "OnReceiveOfflineMessage")
            // Opens RedirectActivity with the push URL and asks it to show the splash.
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context, not from an Activity.
            val intent = Intent(BaseApplication.CONTEXT, RedirectActivity::class.java).apply {
                putExtra("push_target_url", url)
                putExtra("need_show_splash", true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            BaseApplication.CONTEXT.startActivity(intent)
        }
    }


    private fun initBugly(application: Application) {
        // Bugly upgrade prompts are limited to MainActivity, and the app channel is set before
        // Bugly.init.
        Beta.canShowUpgradeActs.add(MainActivity::class.java)
        Bugly.setAppChannel(application, ChannelProvider.getChannel())
        Bugly.init(application, application.getString(R.string.bugly_app_id), true)
    }

    private fun initQbSdk() {
        // Both TBS options are applied through initTbsSettings, the second step of initSdks.
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
    }

    /**
     * Scans the running processes for the entry whose pid matches this process. It returns null
     * for a null context or when no entry matches.
     */
    private fun getCurrentProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName: String? = null
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                processName = processInfo.processName
                break
            }
        }
        return processName
    }
}
