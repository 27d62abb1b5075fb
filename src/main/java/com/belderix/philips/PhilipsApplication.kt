/*
 * Sets up the app process at launch. It resolves the UI language on first boot, picks the API host
 * from a stored environment key, tracks whether any activity is visible, and listens for network
 * changes. Third-party SDK setup is held back until a privacy-agreement flow emits true. In
 * onCreate, DataStoreUtils.init and the push privacy flag run in every process, and the rest runs
 * only in the main process. Several setup steps read preferences that DataStoreUtils.init must
 * load first. The companion fields are process-wide state that any class can read.
 */
package com.belderix.philips

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.Settings
import android.util.Log
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import com.belderix.logcat.catcher.MxLogCatcher
import com.bumptech.glide.MemoryCategory
import com.belderix.mx_lib_base.activityManager.MyActivityManager
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_base.init.BaseLibManager
import com.belderix.mx_lib_base.pushUtils.IPushThird
import com.belderix.mx_lib_base.pushUtils.Utils
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.utils.LanguageUtils
import com.belderix.mx_lib_http.ApiHostType
import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_push.JPush
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * This is Hilt's explicit-base form. It generates Hilt_PhilipsApplication on top of
 * BaseApplication, and this class extends that generated class so injection is wired in before the
 * body of onCreate runs.
 */
@HiltAndroidApp(BaseApplication::class)
class PhilipsApplication : Hilt_PhilipsApplication() {
    private var sharedPreferencesHelper: SharedPreferencesHelper? = null

    override fun getFlavor(): String {
        return "standard"
    }

    /**
     * This is assigned only in getPushComponent. Reading it before that first runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pushSDK: IPushThird

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This is set before onCreate and before the process-name check, so the companion context
        // is available in every process, not only the main one.
        mContext = this
    }

    /**
     * Each call builds and registers a new JPush instance. Only the test notification depends on
     * the stored privacy agreement. This runs on an IO thread from the consent collector, once for
     * each true emission.
     */
    private fun getPushComponent() {
        pushSDK = JPush()
        pushSDK.register()
        if (!DataStoreUtils.agreePrivacyPolicy) {
            return
        }
        pushSDK.sendNotification("Title","Message")
    }

    /**
     * This runs on every resource lookup and re-applies the language configuration from
     * LanguageUtils. It initializes DataStoreUtils itself so the language preference can be read
     * even if resources are requested before onCreate has done so.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        DataStoreUtils.init(this)
        val configuration = resources.configuration // 获取设置对象
        val config: Configuration =
            LanguageUtils.getLanguageConfig(this, configuration)
        // This mutates the shared Resources object in place, so every later string or layout
        // lookup uses the app language rather than the device language.
        resources.updateConfiguration(config, resources.displayMetrics)
        return resources
    }

    /**
     * check and init language
     */
    private fun initAppLanguage() {
        // This calls super to bypass the override above, so the language config is not re-applied
        // while the first-boot choice is still being made.
        val resources = super.getResources()
        //let system resources not effected by app language
        val configuration = Configuration()
        configuration.setToDefaults()

        //only process at first boot of app
        if (!DataStoreUtils.getAppFirstBoot()) {
            return
        }

        // On that brand at API 28 and above, the preferred language comes from the system_locales
        // setting. Every other device reads Locale.getDefault().
        val mTempConfiguration: Configuration = if ("huawei".equals(
                Build.BRAND,
                ignoreCase = true
            ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        ) {
            initAppLanguageForHuawei(configuration)
        } else {
            initAppLanguageForOtherBrand(configuration)
        }
        resources.updateConfiguration(mTempConfiguration, resources.displayMetrics)
        // The first-boot flag is cleared only after the update succeeds, so later launches keep
        // the saved language instead of detecting it again.
        DataStoreUtils.setAppFirstBoot(false)
    }

    /**
     * init new or update language in huawei
     */
    private fun initAppLanguageForHuawei(configuration: Configuration): Configuration {
        //get top language & default to "en" if not match
        val systemLocales =
            Settings.System.getString(contentResolver, "system_locales") ?: ""
        // Trailing empty pieces are dropped, so a missing or empty setting gives an empty array
        // and falls back to "en". Example: "zh-Hant-TW,en-US" yields "zh-Hant-TW", and the Hant
        // check below maps it to Locale.TAIWAN and "zh-TW".
        val languages = systemLocales.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val preferLanguage = languages.firstOrNull() ?: "en"
        Log.d(TAG, "initAppLanguageForHuawei: preferLanguage = $preferLanguage")

        //set new or update language
        var locale = "en"
        if (preferLanguage.contains("Hant", ignoreCase = true)) {
            configuration.locale = Locale.TAIWAN
            locale = "zh-TW"
        } else if (preferLanguage == "en") {
            configuration.locale = Locale.US
            locale = "en"
        } else if (preferLanguage.contains("Hans", ignoreCase = true)) {
            configuration.locale = Locale.CHINESE
            locale = "zh-CN"
        } else if (preferLanguage == "fr") {
            configuration.locale = Locale.FRENCH
            locale = "fr"
        } else if (preferLanguage == "pl") {
            configuration.locale = Locale("pl")
            locale = "pl"
        } else if (preferLanguage == "cs") {
            configuration.locale = Locale("cs")
            locale = "cs"
        } else if (preferLanguage == "sk") {
            configuration.locale = Locale("sk")
            locale = "sk"
        } else {
            configuration.locale = Locale.US
            locale = "en"
        }

        //save preference language
        BaseLibManager.setLocalLanguageKey(locale)
        DataStoreUtils.setAppLanguage(locale)

        return configuration
    }

    /**
     * init new or update app language
     */
    private fun initAppLanguageForOtherBrand(configuration: Configuration): Configuration {
        //set new or update language
        var locale = "en"
        //get language
        val language = Locale.getDefault().language
        Log.d(TAG, "initAppLanguageForOtherBrand: language = $language")
        // Locale.getDefault().language is matched exactly. Any language not listed, for example
        // "de", falls to the else branch and gives Locale.US with "en".
        when (language) {
            "zh" -> {
                configuration.locale = Locale.CHINESE
                //check country
                val country = Locale.getDefault().country
                // Only the TW and HK regions map to "zh-TW". Any other Chinese region, such as CN
                // or SG, gives "zh-CN".
                if ("TW" == country || "HK" == country) {
                    configuration.locale = Locale.TAIWAN
                    locale = "zh-TW"
                } else {
                    configuration.locale = Locale.CHINESE
                    locale = "zh-CN"
                }
            }

            "hant" -> {
                configuration.locale = Locale.TAIWAN
                locale = "zh-TW"
            }

            "hans" -> {
                configuration.locale = Locale.TAIWAN
                locale = "zh-TW"
            }

            "en" -> {
                configuration.locale = Locale.US
                locale = "en"
            }

            "fr" -> {
                configuration.locale = Locale.FRENCH
                locale = "fr"
            }

            "pl" -> {
                configuration.locale = Locale("pl")
                locale = "pl"
            }

            "cs" -> {
                configuration.locale = Locale("cs")
                locale = "cs"
            }

            "sk" -> {
                configuration.locale = Locale("sk")
                locale = "sk"
            }

            else -> {
                configuration.locale = Locale.US
                locale = "en"
            }
        }

        //save preference language
        DataStoreUtils.setAppLanguage(locale)
        return configuration
    }

    /**
     * Replaces the process-wide StrictMode VM policy with the one built from this new builder.
     */
    private fun initCamera() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    private fun initCrash() {
        // The build identifier is attached as custom user data before the crash reporter is
        // initialized.
        CrashReport.putUserData(this, "CompileCommitId", "non git build")
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
        CrashReport.setDeviceModel(this, Build.MODEL)
    }

    /**
     * 初始化友盟
     */
    private fun initMeng() {
        // Runs only after privacy consent. The lighter preInitUmeng call runs at every start,
        // regardless of consent.
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            "umeng",
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        PlatformConfig.setWXFileProvider("{applicationId}.androidx-startup")
    }

    private fun initThirdSDK() {
        //初始化三方sdk,由于三方sdk协议中有隐私协议的要求
        // 所以必须要在执行这个函数之前必须同意用户协议
        GlobalScope.launch(Dispatchers.IO) {
            // The collector lives in GlobalScope for the whole process lifetime. Every true value
            // re-runs push, analytics and crash setup, and a false value does nothing. Whether an
            // earlier value is replayed to this collector depends on how the flow in PWFlowUtils
            // is defined.
            PWFlowUtils.mIsAgreedPolicy.collect {
                Log.e(TAG, "mIsAgreedPolicy:$it")
                if (it) {
                    getPushComponent()
                    initMeng()
                    try {
                        // The try block keeps a crash-reporter failure from ending the collector,
                        // which would stop reactions to later consent changes.
                        initCrash()
                    } catch(e: Exception) {
                        Log.e(TAG, "jPushComponent-->")
                    }
                }
            }
        }
    }

    /**
     * 友盟预初始化
     */
    private fun preInitUmeng() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng")
    }

    /**
     * Maps the stored environment key to an API host. A null or empty key is saved as
     * "app_config_production" and then selects the production host. Any unknown key also selects
     * production but stays stored unchanged. Example: "app_config_hk_staging" selects
     * HK_STAGING_HOST_API.
     */
    private fun readAppConfigInfo() {
        val env: String? = SharedPreferencesHelper.getInstance().getSP("app_config_content")
        if (env == null || "" == env) {
            SharedPreferencesHelper.getInstance()
                .putSP("app_config_content", "app_config_production")
            HttpRequestManager.getInstance().setHost(ApiHostType.PRODUCTION_HOST_API)
            return
        }
        when (env) {
            "app_config_develop" -> HttpRequestManager.getInstance()
                .setHost(ApiHostType.DEVELOP_HOST_API)

            "app_config_production" -> HttpRequestManager.getInstance()
                .setHost(ApiHostType.PRODUCTION_HOST_API)

            "app_config_staging" -> HttpRequestManager.getInstance()
                .setHost(ApiHostType.STAGING_HOST_API)

            "app_config_hk_production" -> HttpRequestManager.getInstance()
                .setHost(ApiHostType.HK_PRODUCTION_HOST_API)

            "app_config_hk_staging" -> HttpRequestManager.getInstance()
                .setHost(ApiHostType.HK_STAGING_HOST_API)

            else -> HttpRequestManager.getInstance()
                .setHost(ApiHostType.PRODUCTION_HOST_API)
        }
    }

    /**
     * 注册系统网络变化监听
     */
    private fun registerAirplaneModeSwitchBr() {
        // Three actions are registered, but onReceive below acts only on CONNECTIVITY_ACTION.
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(mAirplaneModeSwitch, intentFilter)
    }

    /**
     * Counts every CONNECTIVITY_ACTION broadcast received and is never reset. CONNECTIVITY_ACTION
     * is sticky, so the first delivery right after registration only reports the current state.
     */
    private var mNetBroadcastReceiverCount: Int = 0

    /**
     * 监听网络变化
     */
    private val mAirplaneModeSwitch: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                mNetBroadcastReceiverCount++
                val info = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                val stateWifi = info?.state
                val netWorkState = info?.type

                // With the count above 1, the sticky first delivery (count 1) is skipped, and a
                // later reconnection (count 2 or more) posts. A post requires a non-null info that
                // is connected and available, on Wi-Fi or mobile only; other types such as
                // ethernet never post.
                if (info != null && stateWifi == NetworkInfo.State.CONNECTED && info.isAvailable && mNetBroadcastReceiverCount > 1 &&
                    (netWorkState == ConnectivityManager.TYPE_WIFI || netWorkState == ConnectivityManager.TYPE_MOBILE)
                ) {
                    RxBus.getDefault().post(0,
                            RxBusBaseMessage(5, "")
                        )
                }
            }
        }
    }

    /**
     * The same "check" value is emitted on both gain and loss of the default network, so
     * collectors must query the current state themselves. tryEmit never suspends the system
     * callback thread, and whether an emission is kept depends on the flow's buffer.
     */
    private fun registerForNetworkStatus(): Unit = run {
        val cm = getSystemService(
            CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                PWFlowUtils.mCheckNetwork.tryEmit("check")
            }

            override fun onLost(network: Network) {
                PWFlowUtils.mCheckNetwork.tryEmit("check")
            }
        })
    }

    private fun setDefaultRefreshHeaderCreator() {}

    private fun status() {
        // mFinalCount holds the number of started activities minus stopped ones. A change from 0
        // to 1 marks the app as foreground and 1 to 0 as background. Example: A starts (1,
        // foreground), B starts (2), A stops (1), so it stays foreground.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                mFinalCount++
                if (mFinalCount == 1) {
                    //说明从后台回到了前台
                    Companion.foreground = true
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // The current activity is updated only on resume, so after a pause it still points
                // at the last resumed activity.
                MyActivityManager.getInstance().currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                mFinalCount--
                if (mFinalCount == 0) {
                    //说明从前台回到了后台
                    Companion.foreground = false
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * This is changed only from the activity lifecycle callbacks above, which the framework
     * delivers on the main thread.
     */
    private var mFinalCount = 0

    @RequiresApi(api = Build.VERSION_CODES.S)
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the app theme on every configuration change, for example a night-mode switch.
        PWUtils.changeAppTheme(this)
    }

    override fun onCreate() {
        super.onCreate()
        // init preferences
        DataStoreUtils.init(this)
        // This runs before the process check, so the push SDK's privacy flag is set in every
        // process of the app.
        JPush.setPrivacyAuth(this, DataStoreUtils.agreePrivacyPolicy)
        val processName = getProcessName(this)
        // A null process name is treated as the main process, so startup continues.
        if (null != processName && processName != packageName) {
            //如果是其它进程,则退出onCreate
            return
        }

        //init utils
        Utils.init(this)
        // the debug screen's log page packs what the catcher writes (and the crashes it catches)
        MxLogCatcher.getInstance().init(this).start()
        initAppLanguage()
        readAppConfigInfo()

        initCamera()
        preInitUmeng()
        initThirdSDK()
        status()
        registerAirplaneModeSwitchBr()
        setDefaultRefreshHeaderCreator()
        PWInitializer.jPushInitializer()
        LogUtil.isEnableDebug(false)
        PWInitializer.pwTokenExpire()
        registerForNetworkStatus()
        IS_DEBUG = false
        PWUtils.compileCommitId = "non git build"
        // HIGH raises Glide's memory cache and bitmap pool limits above the default sizes.
        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH)
    }

    override fun onTerminate() {
        // The framework calls onTerminate only in emulated process environments, so on devices the
        // receiver stays registered until the process dies.
        unregisterReceiver(mAirplaneModeSwitch)
        super.onTerminate()
    }

    override val isDebug: Boolean
        get() = false

    override fun isOpenEnvConfig(): Boolean {
        return true
    }

    companion object {
        private val TAG = PhilipsApplication::class.java.simpleName

        /**
         * This holds the Application itself, not an activity, so keeping it static does not pin
         * any screen in memory.
         */
        var mContext: Context? = null

        /**
         * 判断应用是否在显示
         */
        var foreground = false
        const val ENV_PRODUCTION: String = "Production"
        const val ENV_STAGING: String = "Staging"
        const val ENV_DEVELOP: String = "Develop"
        const val ENV_HK_STAGING: String = "HK_Staging"
        const val ENV_HK_PRODUCTION: String = "HK_Production"

        /**
         * 判断是否是调试模式
         */
        var IS_DEBUG = false
    }
}
