/*
 * Persists app settings as key–value pairs in one Preferences DataStore file named
 * "pw_data_store", offered three ways: suspend writes, blocking writes and reads wrapped in
 * runBlocking, and Flow reads that emit again whenever the store changes. The generic entry points
 * putData, putSyncData, getSyncData and getData pick one of five typed helpers (Long, String, Int,
 * Boolean, Float) from the runtime type of the value or default. Each helper builds a typed
 * preferences key from the same string name. The named accessors further down pair a getter
 * property and a setter over a private key constant and a fixed default. init has to run before
 * any other member, because every member goes through the lateinit dataStore field.
 */
package com.belderix.mx_lib_utils.util

import android.content.Context
import android.content.ContextWrapper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate builds the store from the receiver's applicationContext on the first read and
 * returns that same instance on later reads, so every context reading this extension shares one
 * file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "pw_data_store")

/**
 * DataStoreUtils.
 *
 * <p> 使用 Jetpack 中的 DataStore 进行数据存取，同时提供协程调用与同步调用两种方式</p>
 *
 */
object DataStoreUtils {

    //region 初始化
    internal lateinit var dataStore: DataStore<Preferences>

    // Only the first call's context is used: once the field is set, later calls do nothing, even
    // with a different context. Any member used before the first call throws
    // UninitializedPropertyAccessException.
    fun init(context: Context) {
        if (!DataStoreUtils::dataStore.isInitialized) {
            // An Application asked for its resources before it is registered has no application
            // context yet; the store then takes a wrapper of the Application as that context.
            dataStore = (if (context.applicationContext != null) context else object : ContextWrapper(context) {
                // Returning the wrapper itself gives the delegate a non-null application context
                // to build the store from, while file access is still forwarded to the wrapped
                // context.
                override fun getApplicationContext(): Context = this
            }).dataStore
        }
    }

    //endregion


    //region 数据存取

    //region 数据存取(异步锁)
    suspend fun <U> putData(key: String, value: U) {
        // The branch is chosen by smart cast on the runtime type. A Double, a Short or a null
        // value falls to else and throws IllegalArgumentException, and nothing is written.
        when (value) {
            // 保存 Long 类型
            is Long -> saveLongData(key, value)
            // 保存 String 类型
            is String -> saveStringData(key, value)
            // 保存 Int 类型
            is Int -> saveIntData(key, value)
            // 保存 Boolean 类型
            is Boolean -> saveBooleanData(key, value)
            // 保存 Float 类型
            is Float -> saveFloatData(key, value)
            else -> throw IllegalArgumentException("This type can be saved into DataStore")
        }
    }

    // Each save is one edit transaction that suspends until the new preferences are on disk.
    // Preference keys compare by name only, so the same name saved under another type replaces the
    // existing entry; a name should therefore keep one type.
    suspend fun saveLongData(key: String, value: Long) {
        dataStore.edit {
            it[longPreferencesKey(key)] = value
        }
    }

    suspend fun saveStringData(key: String, value: String) {
        dataStore.edit {
            it[stringPreferencesKey(key)] = value
        }
    }

    suspend fun saveIntData(key: String, value: Int) {
        dataStore.edit {
            it[intPreferencesKey(key)] = value
        }
    }

    suspend fun saveBooleanData(key: String, value: Boolean) {
        dataStore.edit {
            it[booleanPreferencesKey(key)] = value
        }
    }

    suspend fun saveFloatData(key: String, value: Float) {
        dataStore.edit {
            it[floatPreferencesKey(key)] = value
        }
    }

    //endregion

    //region Optimize
    fun <U> putSyncData(key: String, value: U) {
        // This is the same type dispatch as putData, but each branch blocks the calling thread
        // instead of suspending.
        when (value) {
            // 保存 Long 类型
            is Long -> saveSyncLongData(key, value)
            // 保存 String 类型
            is String -> saveSyncStringData(key, value)
            // 保存 Int 类型
            is Int -> saveSyncIntData(key, value)
            // 保存 Boolean 类型
            is Boolean -> saveSyncBooleanData(key, value)
            // 保存 Float 类型
            is Float -> saveSyncFloatData(key, value)
            else -> throw IllegalArgumentException("This type can be saved into DataStore")
        }
    }

    // runBlocking holds the calling thread until the edit is committed. Called on the main thread,
    // it stalls that thread for the duration of the disk write.
    fun saveSyncLongData(key: String, value: Long) {
        runBlocking {
            dataStore.edit { it[longPreferencesKey(key)] = value }
        }
    }

    fun saveSyncStringData(key: String, value: String) {
        runBlocking {
            dataStore.edit { it[stringPreferencesKey(key)] = value }
        }
    }

    fun saveSyncIntData(key: String, value: Int) {
        runBlocking {
            dataStore.edit { it[intPreferencesKey(key)] = value }
        }
    }

    fun saveSyncBooleanData(key: String, value: Boolean) {
        runBlocking {
            dataStore.edit { it[booleanPreferencesKey(key)] = value }
        }
    }

    fun saveSyncFloatData(key: String, value: Float) {
        runBlocking {
            dataStore.edit { it[floatPreferencesKey(key)] = value }
        }
    }
    //endregion


    //region 数据读取(同步锁)
    fun <U> getSyncData(key: String, default: U): U {
        // The read type comes from the default, not from what is stored. The unchecked cast back
        // to U holds because each branch returns the same type as default. Example:
        // getSyncData("area_code", "86") goes to readStringData and returns "86" while the key is
        // unset.
        return when (default) {
            is Long -> readLongData(key, default)
            is String -> readStringData(key, default)
            is Int -> readIntData(key, default)
            is Boolean -> readBooleanData(key, default)
            is Float -> readFloatData(key, default)
            else -> throw IllegalArgumentException("This type can be saved into DataStore")
        } as U
    }


    // first() takes only the current snapshot of data and then cancels the collection, and ?:
    // default covers an absent key. These readers have no catch, so a failure reading the file
    // reaches the caller, unlike the Flow readers below.
    fun readLongData(key: String, default: Long = 0L): Long = runBlocking {
        dataStore.data.map {
            return@map it[longPreferencesKey(key)] ?: default
        }.first()
    }

    fun readStringData(key: String, default: String = ""): String = runBlocking {
        dataStore.data.map {
            return@map it[stringPreferencesKey(key)] ?: default
        }.first()
    }

    fun readIntData(key: String, default: Int = 0): Int = runBlocking {
        dataStore.data.map {
            return@map it[intPreferencesKey(key)] ?: default
        }.first()
    }

    fun readBooleanData(key: String, default: Boolean = false): Boolean = runBlocking {
        dataStore.data.map {
            return@map it[booleanPreferencesKey(key)] ?: default
        }.first()
    }

    fun readFloatData(key: String, default: Float = 0f): Float = runBlocking {
        dataStore.data.map {
            return@map it[floatPreferencesKey(key)] ?: default
        }.first()
    }

    //endregion

    //region 数据读取--异步
    fun <U> getData(key: String, default: U): Flow<U> {
        // The returned flow is cold: nothing is read until it is collected. The unchecked cast
        // holds for the same reason as in getSyncData.
        return when (default) {
            is Long -> readLongFlow(key, default)
            is String -> readStringFlow(key, default)
            is Int -> readIntFlow(key, default)
            is Boolean -> readBooleanFlow(key, default)
            is Float -> readFloatFlow(key, default)
            else -> throw IllegalArgumentException("This type can be saved into DataStore")
        } as Flow<U>
    }

    // catch sits before map, so a failure while reading the file becomes empty preferences, which
    // map turns into the default, and the flow then ends. Errors thrown by the collector are not
    // caught. The flow emits on every store update, even when this key's value is unchanged.
    fun readLongFlow(key: String, default: Long = 0L): Flow<Long> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[longPreferencesKey(key)] ?: default }

    fun readStringFlow(key: String, default: String = ""): Flow<String> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[stringPreferencesKey(key)] ?: default }

    fun readIntFlow(key: String, default: Int = 0): Flow<Int> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[intPreferencesKey(key)] ?: default }

    fun readBooleanFlow(key: String, default: Boolean = false): Flow<Boolean> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[booleanPreferencesKey(key)] ?: default }

    fun readFloatFlow(key: String, default: Float = 0f): Flow<Float> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[floatPreferencesKey(key)] ?: default }

    //endregion

    //endregion

    //region 业务

    fun clearSync() {
        // Removes every key in this file, not only account data. Afterwards each getter returns
        // its default; for example, getAppFirstBoot gives true and areaAddr gives "CN".
        runBlocking { dataStore.edit { it.clear() } }
    }

    // This is the suspend form of clearSync: one edit transaction that clears everything.
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    //region --- 推送
    @get:JvmName("registrationIdValue")
    val registrationId: String
        get() = getSyncData(REGISTRATION_ID, "")
    // The JvmName on the property getter renames it to registrationIdValue on the JVM, so this
    // function can keep the name getRegistrationId without a signature clash. The same pairing is
    // repeated for the other annotated properties below.
    fun getRegistrationId(): String = registrationId

    fun setRegistrationId(token: String) = putSyncData(REGISTRATION_ID, token)
    //endregion

    //region --- 面板资源
    fun getPanelResInfo(productKey: String): String = if (productKey.isEmpty()) "" else
        getSyncData(productKey, "")

    // The product key itself is the preference name, so these entries share one namespace with the
    // fixed key constants. An empty key or version is ignored here, and getPanelResInfo answers ""
    // for an empty key without reading the store.
    fun setPanelResInfo(productKey: String, panelVersion: String) {
        if (productKey.isEmpty() || panelVersion.isEmpty()) return
        putSyncData(productKey, panelVersion)
    }
    //endregion

    //region --- 区域
    fun setAreaAddr(address: String) = putSyncData(AREA_LOCALE, address)
    // areaAddr returns "CN" and areaCode returns "86" until a value is saved. selectedRegion
    // starts as "".
    @get:JvmName("areaAddrValue")
    val areaAddr: String
        get() = getSyncData(AREA_LOCALE, "CN")
    fun getAreaAddr(): String = areaAddr
    @get:JvmName("areaCodeValue")
    val areaCode: String
        get() = getSyncData(AREA_CODE, "86")
    fun getAreaCode(): String = areaCode
    @get:JvmName("selectedRegionValue")
    val selectedRegion: String
        get() = getSyncData(SELECTED_REGION, "")
    fun getSelectedRegion(): String = selectedRegion

    fun setAreaCode(code: String) = putSyncData(AREA_CODE, code)
    fun setSelectedRegion(region: String) = putSyncData(SELECTED_REGION, region)

    // The in-memory PWConstants.APP_LANGUAGE is set before the blocking write. The appLanguage
    // getter below reads the store, not that field, and falls back to "en".
    fun setAppLanguage(language: String) {
        PWConstants.APP_LANGUAGE = language
        putSyncData(APP_LANGUAGE, language)
    }
        @get:JvmName("appLanguageValue")
        val appLanguage: String get() = getSyncData(APP_LANGUAGE, "en")
        fun getAppLanguage(): String = appLanguage
    //endregion

    //region --- 面板显示样式
    @get:JvmName("displayStyleValue")
    val displayStyle: String
        get() = getSyncData(BOUND_DEVICE_DISPLAY_STYLE, DISPLAY_STYLE_GRID)
    fun getDisplayStyle(): String = displayStyle

    fun setDisplayStyle(style: String) = putSyncData(BOUND_DEVICE_DISPLAY_STYLE, style)
    //endregion

    //region --- 消息通知
    val channelId: String
        get() = getSyncData(NOTICE_CHANNEL_ID, "")

    // channelId and messageType have no JvmName, so Java reaches them through their plain
    // generated getters.
    fun setChannelId(noticeId: String) = putSyncData(NOTICE_CHANNEL_ID, noticeId)

    fun setAppFirstBoot(firstBoot: Boolean){
        putSyncData(APP_FIRST_BOOT,firstBoot)
    }


    // Because the default is true, a fresh install or a cleared store reports a first boot until
    // setAppFirstBoot(false) is stored.
    fun getAppFirstBoot():Boolean = getSyncData(APP_FIRST_BOOT,true)

    val messageType: String
        get() = getSyncData(MESSAGE_TYPE, "")

    fun setMessageType(type: String) = putSyncData(MESSAGE_TYPE, type)
    //endregion

    //region --- 账号相关
    fun setLogout() {
        // Blanks ten account values, each as its own blocking edit, so the writes land one after
        // another. They store "" rather than removing the keys, which getters cannot tell apart
        // from unset. The account, shop mall URL and member mall URL entries are left as they are.
        setPWAccessToken("")
        setPWRefreshToken("")
        setEndUserId("")
        setPWShopMallToken("")
        setPhoneNumber("")
        setPhoneNumberDisplay("")
        setEmail("")
        setEmailDisplay("")
        setPWUserMallID("")
        setRegisterAccount("")
    }

    // registerAccount has no JvmName, so Java sees getRegisterAccount from the property itself,
    // and no separate function is declared.
    val registerAccount: String
        get() = getSyncData(REGISTER_ACCOUNT, "")
    @get:JvmName("endUserIdValue")
    val endUserId: String
        get() = getSyncData(ENDUSER_ID, "")
    fun getEndUserId(): String = endUserId
    @get:JvmName("emailValue")
    val email: String
        get() = getSyncData(EMAIL, "")
    fun getEmail(): String = email
    @get:JvmName("phoneNumberValue")
    val phoneNumber: String
        get() = getSyncData(PHONE_NUMBER, "")
    fun getPhoneNumber(): String = phoneNumber
    @get:JvmName("phoneNumberDisplayValue")
    val phoneNumberDisplay: String
        get() = getSyncData(PHONE_NUMBER_DISPLAY, "")
    fun getPhoneNumberDisplay(): String = phoneNumberDisplay
    @get:JvmName("emailDisplayValue")
    val emailDisplay: String
        get() = getSyncData(EMAIL_DISPLAY, "")
    fun getEmailDisplay(): String = emailDisplay
    val account: String
        get() = getSyncData(MINE_ACCOUNT, "")
    @get:JvmName("PWAccessTokenValue")
    val PWAccessToken: String
        get() = getSyncData(PW_ACCESS_TOKEN, "")
    // JvmStatic lets Java call getPWAccessToken as a static method on DataStoreUtils. The other
    // functions are reached through INSTANCE.
    @JvmStatic
    fun getPWAccessToken(): String = PWAccessToken
    @get:JvmName("PWRefreshTokenValue")
    val PWRefreshToken: String
        get() = getSyncData(PW_REFRESH_TOKEN, "")
    fun getPWRefreshToken(): String = PWRefreshToken
    @get:JvmName("PWShopMallTokenValue")
    val PWShopMallToken: String
        get() = getSyncData(SHOP_MALL_TOKEN, "")
    fun getPWShopMallToken(): String = PWShopMallToken
    // PWUserMallID, PWShopMallUrl and PWMemberMallUrl are getter-only properties with no paired
    // get function. Each falls back to "" when unset.
    val PWUserMallID: String
        get() = getSyncData(PW_USER_MALL_ID, "")
    val PWShopMallUrl: String
        get() = getSyncData(SHOP_MALL_URL, "")
    val PWMemberMallUrl: String
        get() = getSyncData(MEMBER_MALL_URL, "")

    fun setRegisterAccount(account: String) = putSyncData(REGISTER_ACCOUNT, account)
    fun setEndUserId(endUserId: String) = putSyncData(ENDUSER_ID, endUserId)
    // Whatever the parameter name suggests, the value is stored under EMAIL.
    fun setEmail(phone: String) = putSyncData(EMAIL, phone)
    fun setPhoneNumber(phone: String) = putSyncData(PHONE_NUMBER, phone)
    fun setPhoneNumberDisplay(phone: String) = putSyncData(PHONE_NUMBER_DISPLAY, phone)
    fun setEmailDisplay(email: String) = putSyncData(EMAIL_DISPLAY, email)
    fun setAccount(account: String) = putSyncData(MINE_ACCOUNT, account)
    fun setPWAccessToken(token: String) = putSyncData(PW_ACCESS_TOKEN, token)
    fun setPWRefreshToken(token: String) = putSyncData(PW_REFRESH_TOKEN, token)
    fun setPWShopMallToken(token: String) = putSyncData(SHOP_MALL_TOKEN, token)
    fun setPWShopMallUrl(token: String) = putSyncData(SHOP_MALL_URL, token)
    // The value is stored under MEMBER_MALL_URL and read back through PWMemberMallUrl.
    fun setPWMemberMallUrl(userId: String) = putSyncData(MEMBER_MALL_URL, userId)
    fun setPWUserMallID(userId: String) = putSyncData(PW_USER_MALL_ID, userId)
    //endregion

    fun setGpsLocation(location: String) = putSyncData(GPS_LOCATION, location)

    // The setters in this group each do one blocking write to their key. Their getters follow the
    // group.
    fun setUserName(token: String) = putSyncData(USER_NAME, token)

    fun setUserInfo(token: String) = putSyncData(USER_INFO, token)
    // The key is stored as an ordinary string preference in the same file as every other value.
    fun setEncryptKey(encryptKey: String) = putSyncData(ENCRYPT_KEY, encryptKey)

    fun setAgreePrivacyPolicy(isAgreed: Boolean) =
        putSyncData(IS_AGREE_PRIVACY_POLICY, isAgreed)

    // agreeUM reads this flag back and is false until it is set.
    fun setAgreeUM(isAgreed: Boolean) = putSyncData(IS_AGREE_UM, isAgreed)
    fun setAppTheme(theme: String) = putSyncData(PW_APP_THEME, theme)

    fun setAppBaseHost(hostUrl: String) = putSyncData(APP_BASE_HOST, hostUrl)
    fun setDeviceApHost(host: String) = putSyncData(DEVICE_AP_HOST, host)
    // appRuntimeEnvironment falls back to "production" until a value is saved.
    fun setAppRuntimeEnvironment(environment: String) =
        putSyncData(APP_RUNTIME_ENVIRONMENT, environment)

    fun setDebugUrlCache(url: String) =
        putSyncData(DEBUG_URL_CACHE, url)

    fun setHomeWallpaperUrl(wallpaperUrl: String) =
        putSyncData(HOME_WALLPAPER_URL, wallpaperUrl)

    // HOME_ADDRESS is a public constant, so code outside this object can also use the name with
    // the generic accessors.
    fun setHomeAddress(address: String) = putSyncData(HOME_ADDRESS, address)
    // The getters in this group read their key synchronously and fall back to "" or false when
    // unset.
    val gpsLocation: String
        get() = getSyncData(GPS_LOCATION, "")
    val userName: String
        get() = getSyncData(USER_NAME, "")
    val userInfo: String
        get() = getSyncData(USER_INFO, "")
    val encryptKey: String
        get() = getSyncData(ENCRYPT_KEY, "")
    @get:JvmName("agreePrivacyPolicyValue")
    val agreePrivacyPolicy: Boolean
        get() = getSyncData(IS_AGREE_PRIVACY_POLICY, false)
    fun getAgreePrivacyPolicy(): Boolean = agreePrivacyPolicy
    val agreeUM: Boolean
        get() = getSyncData(IS_AGREE_UM, false)
    // appTheme falls back to "DARK" until setAppTheme stores a value.
    @get:JvmName("appThemeValue")
    val appTheme: String
        get() = getSyncData(PW_APP_THEME, "DARK")
    fun getAppTheme(): String = appTheme
    val appBaseHost: String
        get() = getSyncData(APP_BASE_HOST, "")
    /**
     * The device's address on its own hotspot (SoftAP provisioning); runs and tests point it at
     * this machine.
     */
    val deviceApHost: String
        get() = getSyncData(DEVICE_AP_HOST, "10.0.0.1")
    // This is the getter for the value written by setAppRuntimeEnvironment.
    val appRuntimeEnvironment: String
        get() = getSyncData(APP_RUNTIME_ENVIRONMENT, "production")

    // The annotation still applies to the property after the blank line, giving its getter the JVM
    // name debugUrlCacheValue so getDebugUrlCache can exist alongside it.
    @get:JvmName("debugUrlCacheValue")

    val debugUrlCache: String
        get() = getSyncData(DEBUG_URL_CACHE, "")

    fun getDebugUrlCache(): String = debugUrlCache

    // This renames the getter to homeWallpaperUrlValue, as with debugUrlCache, so
    // getHomeWallpaperUrl does not clash with it.
    @get:JvmName("homeWallpaperUrlValue")

    val homeWallpaperUrl: String
        get() = getSyncData(HOME_WALLPAPER_URL, "")

    fun getHomeWallpaperUrl(): String = homeWallpaperUrl

    val homeAddress: String
        get() = getSyncData(HOME_ADDRESS, "")

    //endregion

    // ===============================================================================//
    // <!-- 一般 Key -->
    // ===============================================================================//
    // 账号
    private const val MINE_ACCOUNT = "mine_account"
    // 用户账号
    private const val USER_ACCOUNT = "user_account"
    // 推送 ID
    private const val REGISTRATION_ID = "registration_id"
    // 区域地址
    private const val AREA_LOCALE = "area_locale"
    // 区号
    private const val AREA_CODE = "area_code"
    // 选择的地域
    private const val SELECTED_REGION = "selected_region"
    // App 基础地址
    private const val APP_BASE_HOST = "app_base_host"
    // This is the storage name behind setDeviceApHost and deviceApHost; the default value lives in
    // that getter, not here.
    private const val DEVICE_AP_HOST = "device_ap_host"
    // App 运行环境
    private const val APP_RUNTIME_ENVIRONMENT = "app_runtime_environment"
    // 调试地址缓存
    private const val DEBUG_URL_CACHE = "debug_url_cache"
    // App 语言
    private const val APP_LANGUAGE = "app_language"

    // ===============================================================================//
    // <!-- 绑定设备页设备显示样式 -->
    // ===============================================================================//
    // 面板布局样式（ENUM: 栅格|列表）
    const val BOUND_DEVICE_DISPLAY_STYLE = "bound_device_display_style"

    // ===============================================================================//
    // <!-- 账号相关 -->
    // ===============================================================================//
    // 当前登录账号注册使用的账号
    private const val REGISTER_ACCOUNT = "register_account"
    // 当前登录账号的用户 ID
    private const val ENDUSER_ID = "enduser_id"
    // 当前登录账号的电子把箱
    private const val EMAIL = "email"
    // 当前登录账号的电子邮箱显示
    private const val EMAIL_DISPLAY = "email_play"
    // 当前登录账号的手机号
    private const val PHONE_NUMBER = "phone_number"
    // 当前登录账号的手机号显示
    private const val PHONE_NUMBER_DISPLAY = "phone_number_play"
    // 当前首次启动
    private const val APP_FIRST_BOOT = "app_first_boot"

    // ===============================================================================//
    // <!-- PW 专用 Key -->
    // ===============================================================================//
    // 登录的 AccessToken
    private const val PW_ACCESS_TOKEN = "pw_access_token"
    // 登录的 RefreshToken
    private const val PW_REFRESH_TOKEN = "pw_refresh_token"
    // PW 注册商城账户 id
    private const val PW_USER_MALL_ID = "user_mall_id"
    // PW 商城 Token
    private const val SHOP_MALL_TOKEN = "shop_mall_token"
    // PW 商城地址
    private const val SHOP_MALL_URL = "shop_mall_url"
    // PW 会员商城地址
    private const val MEMBER_MALL_URL = "member_mall_url"
    // 当前 App 选择的消息类型
    private const val MESSAGE_TYPE = "message_type"
    // 通知渠道 ID
    private const val NOTICE_CHANNEL_ID = "notice_channel_id"
    // PW App 当前使用主题
    private const val PW_APP_THEME = "pw_app_theme"
    // 首页房屋地址
    const val HOME_ADDRESS = "home_address"
    // 首页默认背景图
    private const val HOME_WALLPAPER_URL = "home_wallpaper_url"

    // ===============================================================================//
    // <!-- 其他 Key -->
    // ===============================================================================//
    // GPS 位置
    private const val GPS_LOCATION = "gps_location"
    // 用户名称
    private const val USER_NAME= "user_name"
    // 用户信息
    private const val USER_INFO= "user_info"

    // ===============================================================================//
    // <!-- 安全数据传输 -->
    // ===============================================================================//
    // 获取对接厂商的数据加密秘钥
    private const val ENCRYPT_KEY = "encrypt_key"

    // ===============================================================================//
    // <!-- 协商阅读 -->
    // ===============================================================================//
    private const val IS_AGREE_PRIVACY_POLICY = "is_agree_privacy_policy"
    // This is the name of the flag written by setAgreeUM and read by agreeUM.
    private const val IS_AGREE_UM = "is_agree_um"

    // ===============================================================================//
    // <!-- 国家/地区常量 -->
    // ===============================================================================//
    const val REGION_CHINA_MAINLAND = "china_mainland"
    // These region values are public, like the display style constants.
    const val REGION_CHINA_HONGKONG = "china_hongkong"

    // ===============================================================================//
    // <!-- 绑定设备页设备显示样式 -->
    // ===============================================================================//
    // 面板显示样式: Panel Display Style
    // ===============================================================================//
    const val DISPLAY_STYLE_GRID = "display_style_grid"
    // DISPLAY_STYLE_GRID is the default returned by displayStyle, and this constant is the other
    // value the style comment lists. setDisplayStyle stores any string, not only these two.
    const val DISPLAY_STYLE_COLUMN = "display_style_column"

}
