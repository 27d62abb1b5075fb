/*
 * Backs the app's home, filter, mine, settings and device-panel screens from one Hilt ViewModel.
 * Each screen reads a StateFlow of its UI state, while one-off results such as logout, QR binding
 * and feedback go out through SharedFlows. The public methods launch coroutines that call
 * DeviceRepository, unwrap the Sandwich ApiResponse and write new state. Device connections live
 * in the shared MqttUtils.mqttClientCacheMap: they are built from server MQTT info, and their
 * messages come back through updateDeviceState. H5 device panels are downloaded as zip files
 * through a second repository, unzipped, and recorded by series name and version so that later
 * calls can skip the download.
 */
package com.belderix.mx_module_home

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_base.NetCode
import com.belderix.mx_lib_base.activity.PWBaseViewModel
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.DeviceMqttInfoBean
import com.belderix.mx_lib_base.bean.base.PWAppSettingBean
import com.belderix.mx_lib_base.bean.base.PWFilterDetailBean
import com.belderix.mx_lib_base.bean.base.PWShopMallUrlBean
import com.belderix.mx_lib_base.bean.base.PWVipMembershipCardInfoBean
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.belderix.mx_lib_base.bean.base.ProductH5PanelBean
import com.belderix.mx_lib_base.bean.base.QRCodeProvisionInfoBean
import com.belderix.mx_lib_base.bean.base.QRCodeShareBean
import com.belderix.mx_lib_base.bean.base.UnreadMessageResp
import com.belderix.mx_lib_base.bean.base.UserFeedbackBean
import com.belderix.mx_lib_base.utils.H5LocalCacheUtil
import com.belderix.mx_lib_base.utils.H5Result
import com.belderix.mx_lib_base.utils.SharedDataUtils
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_http.PermissionRequestResult
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_lib_mqtt.mqtt.MqttUtils
import com.belderix.mx_lib_mqtt.mqtt.PWMqttClient
import com.belderix.mx_lib_mqtt.mqtt.bean.PWMqttHostBean
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.H5LocalCache
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWConstants
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.PWThemeConfig
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_lib_utils.util.PathUtil
import com.belderix.mx_lib_utils.util.PermissionUtils
import com.belderix.mx_module_home.bean.PWWaterQualityAndLocation
import com.belderix.mx_module_home.bean.UserInfoBean
import com.belderix.mx_module_home.device.DeviceRepository
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.onSuccess
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import com.belderix.mx_module_home.getCurrentLocationInfo as runCurrentLocationInfo
import com.belderix.mx_module_home.getDeviceMqttInfo as runDeviceMqttInfo
import com.belderix.mx_module_home.getLocalWaterQuality as runLocalWaterQuality
import com.belderix.mx_module_home.updateAppNotificationSetting as sendNotificationSetting
import com.belderix.mx_module_home.updateH5DebugDialog as runH5DebugDialog
import org.json.JSONException
import org.json.JSONObject

/**
 * Hilt supplies two DeviceRepository instances. The plain one serves every API call, and the one
 * qualified "deviceRepositoryDownload" is used only to fetch panel zip files. The class is
 * declared as its own CoroutineScope, but its methods launch on viewModelScope and pass the
 * logging context below, so their work still ends when the ViewModel is cleared.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val deviceRepository: DeviceRepository,
    @Named("deviceRepositoryDownload") private val deviceRepositoryDownload: DeviceRepository,
    internal val applicationContext: Application,
    internal val gson: Gson,
) : PWBaseViewModel(), CoroutineScope {
    companion object {
        const val TAG = "HomeViewModel"
    }

    /**
     * Each access builds a fresh context on top of viewModelScope, so coroutines launched with it
     * are cancelled with the ViewModel. Uncaught exceptions are logged instead of crashing the
     * app.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + CoroutineExceptionHandler { _, throwable ->
            // 在这里处理协程中的异常
            LogUtil.e("HomeViewModel", "Coroutine exception: ${throwable.message}")
        }

    /**
     * Each screen keeps its state in a mutable flow that only this class writes, and exposes a
     * read-only StateFlow. A StateFlow replays its latest value to every new collector, so a
     * screen that opens late still sees the last state. The internal flows
     * (_filterListScreenUiState, _homeUiState, _waterAndLocationUiState, _appSettingUpdated) can
     * also be written by other code in this module.
     */
    private var _wallpaperUiState = MutableStateFlow(WallpaperUiState())
    val wallpaperUiState: StateFlow<WallpaperUiState> = _wallpaperUiState.asStateFlow()

    private var _userFeedbackUiState = MutableStateFlow(UserFeedbackUiState())
    val userFeedbackUiState: StateFlow<UserFeedbackUiState> = _userFeedbackUiState.asStateFlow()

    internal var _filterListScreenUiState = MutableStateFlow(FilterListScreenUiState())
    val filterListScreenUiState: StateFlow<FilterListScreenUiState> = _filterListScreenUiState.asStateFlow()

    private var _helpCenterUiState = MutableStateFlow(HelpCenterUiState())
    val helpCenterUiState: StateFlow<HelpCenterUiState> = _helpCenterUiState.asStateFlow()

    private var _appHelpDocUiState = MutableStateFlow(AppHelpDocUiState())
    val appHelpDocUiState: StateFlow<AppHelpDocUiState> = _appHelpDocUiState.asStateFlow()

    private var _aboutUsUiState = MutableStateFlow(AboutUsUiState())
    val aboutUsUiState: StateFlow<AboutUsUiState> = _aboutUsUiState.asStateFlow()

    private var _appSettingUiState = MutableStateFlow(AppSettingUiState())
    val appSettingUiState: StateFlow<AppSettingUiState> = _appSettingUiState.asStateFlow()

    /**
     * The home state starts with an empty snapshot list of bound devices, so Compose renders an
     * empty list instead of waiting on null.
     */
    internal var _homeUiState = MutableStateFlow(HomeUiState(mutableStateListOf()))
    val homeUiState: StateFlow<HomeUiState> = _homeUiState.asStateFlow()

    internal var _waterAndLocationUiState =
        MutableStateFlow(WaterAndLocationUiState(PWWaterQualityAndLocation()))
    val waterAndLocationUiState: StateFlow<WaterAndLocationUiState> = _waterAndLocationUiState.asStateFlow()

    private var _isShowDownload = MutableStateFlow(true)
    val isShowDownload: StateFlow<Boolean> = _isShowDownload.asStateFlow()

    /**
     * The login flag is read once, when the ViewModel is constructed. Later changes reach this
     * state only through setAccountLogout or the methods that rebuild MineUiState.
     */
    private var _mineUiState = MutableStateFlow(MineUiState(PWUtils.isLogin()))
    val mineUiState: StateFlow<MineUiState> = _mineUiState.asStateFlow()

    private var _filterDetailScreenUiState = MutableStateFlow(FilterDetailScreenUiState())
    val filterDetailScreenUiState: StateFlow<FilterDetailScreenUiState> = _filterDetailScreenUiState.asStateFlow()

    /**
     * Stays false until getLocationPermissionInfo checks the permission. Because it is public and
     * mutable, other code can also write it.
     */
    val isLocationGranted = MutableStateFlow(false)

    val toastMessage = MutableSharedFlow<String>()

    /**
     * The QR flow replays the newest code and drops the older one when a new code arrives. As a
     * result, emit never suspends, and the collector started in initScanQrCode still receives a
     * code that was emitted before it subscribed.
     */
    val mQRCodeStr = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Starts as an empty Compose snapshot list, typed as a plain List of H5 panel entries.
     */
    val mProductH5PanelResList = MutableStateFlow<List<ProductH5PanelBean>>(mutableStateListOf())

    /**
     * These result flows use the default SharedFlow settings, with no replay and no buffer. An
     * emit with no active collector is dropped at once. With collectors present, emit suspends
     * until every collector has taken the value.
     */
    val mLocationInfo = MutableSharedFlow<Location?>()

    val mLogoutResult = MutableSharedFlow<NetworkBasicResult>()

    /**
     * Unlike the result SharedFlows around it, this one is a StateFlow, so a screen that
     * subscribes later still sees the last settings-update result.
     */
    internal var _appSettingUpdated = MutableStateFlow(NetworkBasicResult())
    val appSettingUpdated: StateFlow<NetworkBasicResult> = _appSettingUpdated.asStateFlow()

    val wallpaperUpdated = MutableSharedFlow<NetworkBasicResult>()

    val mNoLoginInfoDialog = MutableSharedFlow<Boolean>()

    val mQrCodeBindResult = MutableSharedFlow<NetworkBasicResult>()

    val mFeedbackResult = MutableSharedFlow<NetworkBasicResult>()

    val mLocationRequestResult = MutableSharedFlow<PermissionRequestResult>()

    /**
     * This is the LiveData held in PWFlowUtils, so a login change made anywhere in the app reaches
     * this ViewModel. asFlow observes it on the main thread once collected and delivers the
     * current value first, if one is set.
     */
    private val _loginResult: MutableLiveData<Boolean> = PWFlowUtils.mLoginResult

    // live data 如何转换成 flow
    private val loginResult: Flow<Boolean> = _loginResult.asFlow()

    /**
     * Seeded from the stored link so a value is available before any request returns. Two methods
     * overwrite it: getAppShopMallUrl writes the mall home link, and getMallSession writes a built
     * mall URL that carries the session token.
     */
    private val _shopMallUrl = MutableStateFlow(DataStoreUtils.PWShopMallUrl)
    val shopMallUrl = _shopMallUrl.asStateFlow()

    private val _isShowH5DebugDialog = MutableStateFlow(false)

    /**
     * Stays null until other code sets it; it is public and mutable for that reason.
     */
    val qrCodeProvisionFlow = MutableStateFlow<QRCodeProvisionInfoBean?>(null)

    /**
     * A null user means Loading. setAccountLogout puts null back, so after a logout the profile
     * screen returns to Loading rather than keeping the old user.
     */
    private val _userInfo = MutableStateFlow<UserInfoBean?>(null)
    /**
     * WhileSubscribed(5000) keeps the mapping running for 5 s after the last collector leaves, so
     * a configuration change does not restart it. Screens see UserInfoUiState.Loading until the
     * first user arrives.
     */
    val userInfoUiState: StateFlow<UserInfoUiState> = _userInfo
        .map { userInfo ->
            if (userInfo == null) UserInfoUiState.Loading else UserInfoUiState.Success(userInfo)
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            UserInfoUiState.Loading
        )

    /**
     * True while onImageSelected reads, checks, compresses and encodes the chosen image.
     */
    private var _isUploadingAvatar = MutableStateFlow(false)
    val isUploadingAvatar: StateFlow<Boolean> = _isUploadingAvatar.asStateFlow()

    // Shown until the first bound-device list has loaded
    private val _isShowLoadingDialog = MutableStateFlow(true)
    val isShowLoadingDialog: StateFlow<Boolean> = _isShowLoadingDialog.asStateFlow()

    /**
     * The flag is inverted: updateLoading(true) hides the loading dialog and updateLoading(false)
     * shows it again.
     */
    internal fun updateLoading(isLoaded: Boolean) {
        _isShowLoadingDialog.value = !isLoaded
    }

    /** The home screen's first load: the bound devices, their MQTT connections and H5 panels. */
    fun loadDeviceListOnStart() = getUserBoundDeviceList()

    /**
     * The collectors start before prefetchData sends any request. prefetchData runs the home,
     * filter and mine refreshes, and both the home and the mine refresh call getAppSetting, so
     * settings are requested twice when the ViewModel is created.
     */
    init {
        initScanQrCode()
        initDataObserver()
        initDownloadFileFlow()
        prefetchData()
    }

    /**
     * Only the model name (taken from the series name) and the target version are filled in. Every
     * other field, including the paths that the download and unzip steps read, comes from
     * H5LocalCache itself.
     */
    private fun createH5ModuleCache(productH5PanelBean: ProductH5PanelBean): H5LocalCache {
        val h5LocalCache = H5LocalCache()
        h5LocalCache.modelName = productH5PanelBean.seriesName
        h5LocalCache.currentVerison = productH5PanelBean.panelVersion
        return h5LocalCache
    }

    /**
     * Each connected client is disconnected in its own coroutine, so a slow disconnect does not
     * delay the others. Clients that are not connected are skipped. Every client stays in
     * mqttClientCacheMap, so reconnectDisconnectedMqtt can find them later.
     */
    private fun disconnectAllMqtt() {
        viewModelScope.launch(coroutineContext) {
            MqttUtils.mqttClientCacheMap.forEach { (productId, pwMqttClient) ->
                viewModelScope.launch(coroutineContext) {
                    if (pwMqttClient.isConnect()) {
                        pwMqttClient.disconnect()
                    }
                }
            }
        }
    }

    /**
     * Returns true only after the zip is written, unzipped and its main page found, and the cache
     * entry has been saved. Any other outcome returns false. The steps run in that order: a
     * non-Success response, a failed write, a failed unzip or an empty main page each end the
     * method before the next step. setDownload is called only on the success path.
     */
    internal suspend fun downloadAndSaveH5Panel(
        productId: String,
        productH5PanelBean: ProductH5PanelBean,
        h5LocalCache: H5LocalCache
    ): Boolean {
        var downloadResult = false
        val downloadResponse = deviceRepositoryDownload
            .downLoadH5PanelFile(productH5PanelBean.panelResUrl)

        if (downloadResponse is ApiResponse.Success) {
            val body: ResponseBody = downloadResponse.data
            val contentLength = body.contentLength()
            // The body is a blocking stream, so it is written on the IO dispatcher while the
            // caller's coroutine waits for the Boolean result.
            val fileFromIS = withContext(Dispatchers.IO) {
                writeH5BodyToFile(body, h5LocalCache, contentLength, productId)
            }
            LogUtil.d(
                TAG, "downloadAndSaveH5Panel: " +
                        "fileFromIS = $fileFromIS, url = ${productH5PanelBean.panelResUrl}"
            )

            if (fileFromIS) {
                val h5Result = H5Result()
                //1、如果成功，解压压缩包到相关目录
                try {
                    // The version is saved only after unzipFile returns without throwing. If the
                    // unzip fails, the old stored version stays, and a later version check still
                    // sees the panel as outdated.
                    ZipUtils.unzipFile(h5LocalCache.zipSavePath,
                        h5LocalCache.modelDirectoryPath)

                    //同时保存面板资源版本信息进本地
                    DataStoreUtils.setPanelResInfo(
                        productH5PanelBean.seriesName,
                        productH5PanelBean.panelVersion
                    )

                } catch (e: IOException) {
                    h5Result.code = H5Result.UN_ZIP_FAIL
                    h5Result.message = applicationContext.resources
                        .getString(R.string.panel_res_unzip_failed)
                    return false
                }
                //2、获取面板首页路径
                val mainPage = H5LocalCacheUtil.getH5MainUrl(h5LocalCache)
                // At this point the unzip has succeeded and the version has been saved. An empty
                // main page still returns false, and the cache entry is not saved.
                if (TextUtils.isEmpty(mainPage)) {
                    h5Result.code = H5Result.MAIN_PAGE_UNFOUND
                    h5Result.message = applicationContext.resources
                        .getString(R.string.panel_res_home_page_miss)
                    return false
                }

                //更新本地设备UI响应缓存信息
                h5LocalCache.apply {
                    isUnzipSucccess = true
                    this.mainPage = mainPage
                }
                //持久化本地设备及其设备UI响应缓存信息
                H5LocalCacheUtil.saveH5ModuleLocalCache(h5LocalCache.modelName, h5LocalCache)
                h5Result.code = H5Result.SUCCESS
                //3、通知状态更改
                setDownload(productId, -1)

                downloadResult = true
            }
        }

        return downloadResult
    }


    @Volatile
    internal var isActivityStopped = false



    private val _getFilterListLd = MutableLiveData<Boolean>()


    val getFilterListLD: LiveData<Boolean> = _getFilterListLd



    /**
     * Three app-wide signals drive refreshes. Login changes are debounced by 1 s, so several
     * toggles in quick succession give a single collector call with the last value. Lost-device
     * and network events use collectLatest, so a newer event cancels handling of the previous one
     * if it is still suspended.
     */
    private fun initDataObserver() {
        viewModelScope.launch(coroutineContext) {
            loginResult
                .debounce(1000)
                .collect(HomeViewModelPrefetchCollector(this@HomeViewModel))
        }
        // 监听设备断开连接
        viewModelScope.launch(coroutineContext) {
            PWFlowUtils.mLostConnectionDeviceFlow.collectLatest {
                // A null device id becomes an empty string, so handleLostConnection always
                // receives a non-null value.
                handleLostConnection(it.orEmpty())
            }
        }
        // 监听网络连接状态
        viewModelScope.launch(coroutineContext) {
            // A network that flaps several times within 2 s triggers onNetworkChanged only once,
            // after 2 s without a new event.
            PWFlowUtils.mCheckNetwork.debounce(2000).collectLatest {
                // Network changes are ignored while the activity is stopped. The flag is volatile
                // because it is written from outside this collector.
                if (isActivityStopped) return@collectLatest
                onNetworkChanged()
            }
        }
    }


    private fun initDownloadFileFlow() {

    }


    /**
     * The collector runs for the ViewModel's lifetime. Because mQRCodeStr replays one value, a
     * code emitted by onBarcodeDecoded before this collector subscribed is still handled.
     */
    private fun initScanQrCode() {
        viewModelScope.launch(coroutineContext) {
            mQRCodeStr.collect(HomeViewModelQrCodeCollector(this@HomeViewModel))
        }
    }


    /**
     * The showKeyList entries are appended to listenedPropertys, so anything that list already
     * holds after the JSON copy is kept rather than replaced.
     */
    private fun mqttInfoToHostBean(deviceMqttInfoBean: DeviceMqttInfoBean): PWMqttHostBean {
        // The JSON round trip copies fields whose names match. Fields named differently are then
        // set by hand, and a null username or password becomes "".
        val pwMqttHostBean =
            gson.fromJson(gson.toJson(deviceMqttInfoBean), PWMqttHostBean::class.java)
        pwMqttHostBean.apply {
            client_id = deviceMqttInfoBean.clientID
            device_id = deviceMqttInfoBean.deviceId
            host = deviceMqttInfoBean.host
            path = deviceMqttInfoBean.path
            endpoint = deviceMqttInfoBean.endpoint
            username = deviceMqttInfoBean.userName ?: ""
            password = deviceMqttInfoBean.password ?: ""
            if (!deviceMqttInfoBean.showKeyList.isNullOrEmpty()) {
                listenedPropertys.addAll(deviceMqttInfoBean.showKeyList!!)
            }
        }
        return pwMqttHostBean
    }


    /**
     * Each of the calls below launches its own coroutines and returns at once. All requests
     * therefore run concurrently and may finish in any order; nothing waits for another.
     */
    internal fun prefetchData() {
        // 预加载数据
        onRefreshHomePageData()
        onRefreshFilterPageData()
        onRefreshMinePageData()
    }


    /**
     * Produces the display text for one shown attribute in one of three ways. ShellHE and ShellLE
     * read a status digit from a fixed position in the value. Other series with a numeric value
     * look it up in the attribute's valueMapping. A non-numeric value is shown raw. In the numeric
     * cases the unit is never appended. For example, "3" with a mapping entry "3" to "Low" gives
     * "Low", and "3" with no entry gives "3".
     */
    internal fun processDeviceKeyAndProperty(
        // 显示属性的原始值
        propValue: String,
        // 拼接在值后面的单位
        propUnit: String,
        boundDevice: BoundedDeviceStatusBean,
        // value mapping的下标
        index: Int
    ): String {
        val temp = applicationContext.resources.getString(R.string.ambien_temperature)
        // Key "0" shows the ambient-temperature label instead of a number. Keys "1" to "5" map to
        // fixed values from 31 to 39 in steps of 2.
        val heStatusMap = mutableMapOf(
            "0" to temp,
            "1" to "31",
            "2" to "33",
            "3" to "35",
            "4" to "37",
            "5" to "39"
        )
        Log.d(
            "HomeViewModel",
            "processDeviceKeyAndProperty: propValue = $propValue propUnit = $propUnit, index = $index"
        )
        // index picks the attribute from showAttributes. A device without showAttributes gives a
        // null mapping, and every lookup below then falls back to the raw value.
        val attribute = boundDevice.showAttributes?.get(index)
        val valueMapping = attribute?.valueMapping

        var result: String

        val seriesName = boundDevice.product.seriesName
        val modelName = boundDevice.product.modelName

        // For these series the character at position 7 picks the entry in heStatusMap. With
        // "00000003" that is "3", giving "35 $propUnit". A value shorter than 8 characters throws
        // and is caught, giving "". A non-digit turns into the key "null", which also gives "".
        if (seriesName == "ShellHE" || seriesName == "ShellLE") {
            try {
                if (propValue.isNotEmpty()) {
                    // 取出下标 7 处的数字
                    val index = propValue.substring(7, 8)
                    // Digits 6 to 9 parse fine but have no entry in heStatusMap, so they also give
                    // an empty result.
                    val waterLevel: String? = heStatusMap[index.toIntOrNull().toString()]
                    if (waterLevel.isNullOrEmpty()) {
                        result = ""
                    } else {
                        result = "$waterLevel $propUnit"
                    }
                } else {
                    result = ""
                }
            } catch (e: Exception) {
                result = ""
            }

            return result

        } else {
            val propValueInt = try {
                propValue.toInt()
            } catch (e: NumberFormatException) {
                // Non-numeric values are returned unmapped, with the unit appended and no space
                // between them.
                return "$propValue$propUnit"
            }

            // Values below 10, including 0 and negative numbers, are looked up by their normalized
            // integer text, so "05" finds the key "5". Values of 10 or more are looked up by the
            // raw string, so "010" looks up "010", not "10".
            if (propValueInt < 10) {
                var propValueStr: String = valueMapping?.get("$propValueInt")?.toString() ?: ""
                // A localized mapping reaches here as a map's toString, such as "{zh-CN=...,
                // en=...}". The entry whose key starts with the app language is returned with the
                // key, braces and "=" stripped.
                if (propValueStr.contains("zh-CN")) {
                    // Example with APP_LANGUAGE "en" and the text "{zh-CN=A, en=Filter}". The item
                    // " en=Filter}" is trimmed, its braces are removed, then "en" and "=" are
                    // removed, which returns "Filter". If no item starts with the language, the
                    // loop ends and the whole map text is returned as it is.
                    propValueStr.removePrefix("{").removeSuffix("}").split(",").forEach { item ->
                        if (item.trim().startsWith(PWConstants.APP_LANGUAGE)) {
                            return item.trim().replace("{", "").replace("}", "").replace(
                                PWConstants.APP_LANGUAGE,
                                ""
                            ).replace("=", "").trim()
                        }
                    }
                }
                // With no mapping for this number, the number itself is shown, without the unit.
                if (propValueStr.isEmpty()) {
                    propValueStr = propValueInt.toString()
                }
                result = propValueStr
                return result
            } else {
                // For values of 10 or more, a non-map mapping is shown through toString, and a
                // missing mapping shows the raw propValue, again without the unit.
                var mapping = valueMapping?.get(propValue)
                // Gson parses a JSON object in valueMapping as a LinkedTreeMap, so a localized
                // entry is looked up by the stored app language.
                result = if (mapping is LinkedTreeMap<*, *>) {
                    mapping[DataStoreUtils.appLanguage].toString()
                } else {
                    mapping?.toString() ?: propValue
                }
            }

        }
        return result

    }


    /**
     * 分享绑定设备
     */
    internal fun qrCodeShareBindDevice(qrCodeStr: String) {
        LogUtil.d("HomeViewModel", "qrCodeShareBindDevice")
        viewModelScope.launch(coroutineContext) {
            if (!PWUtils.isLogin()) return@launch
            var qrCodeShareBean: QRCodeShareBean? = null
            try {
                qrCodeShareBean = gson.fromJson(qrCodeStr, QRCodeShareBean::class.java)

            } catch (e: Exception) {
            }
            // A QR string that is not valid JSON is silently dropped, as is one scanned while
            // logged out.
            if (qrCodeShareBean == null) return@launch
            deviceRepository.qrCodeShareBindDevice(
                qrCodeShareBean.device_id,
                qrCodeShareBean.vercode
            ).suspendOnSuccess {

                val dataResult = data?.data
                val resultCode = data?.code
                val resultMsg = data?.message

                // Only result code 0 refreshes the bound-device list. The result is emitted for
                // any code, but a failed request or an exception emits nothing.
                if (resultCode != null && resultCode == 0) {
                    getUserBoundDeviceList()
                }
                val result = NetworkBasicResult(resultCode, resultMsg)
                // With no replay, nothing is delivered if no collector is active at this moment.
                mQrCodeBindResult.emit(result)
            }.suspendOnError {
            }.suspendOnException {
            }
        }
    }


    // 重连断开的MQTT
    internal fun reconnectDisconnectedMqtt() {
        // Each cached client that is not connected gets fresh MQTT info with isReconnect set.
        // getDeviceMqttInfo launches a separate coroutine for each call, so all disconnected
        // devices are requested at the same time rather than one after another.
        viewModelScope.launch(coroutineContext) {

            MqttUtils.mqttClientCacheMap.forEach { (deviceId, mqttClient) ->
                if (mqttClient.isConnect()) return@forEach
                Log.d(
                    "HomeViewModel",
                    "reconnectDisconnectedMqtt: deviceId = $deviceId is disconnected, reconnecting..."
                )
                getDeviceMqttInfo(deviceId, isReconnect = true)
            }
        }
    }


    /**
     * Fetches the mall and service links, stores the mall home and member links, and rebuilds the
     * mine state with the service and mall entries built by getUserServiceAndMallUrl.
     */
    private fun getAppShopMallUrl() {
        viewModelScope.launch(coroutineContext) {
            // A logged-out user gets setAccountLogout and no request is sent.
            if (PWUtils.isLogin().not()) {
                setAccountLogout()
                return@launch
            }
            when (val response = deviceRepository.getAppShopMallUrl()) {
                is ApiResponse.Success -> {
                    // let is called without ?., so the block also runs when data is null; the null
                    // check below is what skips the update in that case.
                    response.data?.data.let { appMallUrl ->
                        Log.d(TAG, "getAppShopMallUrl: " +
                                "getUserMembershipInfo appMallUrl = $appMallUrl")
                        if (appMallUrl != null) {
                            // Read before replacing so vipMembershipCardInfo is carried into the
                            // new state; isVipMember goes back to its default false.
                            val mineUiState = _mineUiState.value
                            // A missing mall or home link is stored and published as an empty
                            // string, so DataStore and shopMallUrl always hold the same value.
                            DataStoreUtils.setPWShopMallUrl(appMallUrl.mall?.home ?: "")
                            _shopMallUrl.value = appMallUrl.mall?.home ?: ""

                            _mineUiState.value = MineUiState(
                                userServiceAndMallUrl = getUserServiceAndMallUrl(appMallUrl),
                                vipMembershipCardInfo = mineUiState.vipMembershipCardInfo
                            )
                        }
                    }
                }
                is ApiResponse.Failure.Error -> {
                }
                is ApiResponse.Failure.Exception -> {
                }
            }
        }
    }


    /**
     * The work is done by the package-level getDeviceMqttInfo. It is imported under the alias
     * runDeviceMqttInfo so that this call does not resolve to this member and call itself. The
     * other wrappers below that call run... aliases (location, water quality, notification, debug
     * dialog) follow the same pattern.
     */
    internal fun getDeviceMqttInfo(deviceId: String, isReconnect: Boolean = false) {
        viewModelScope.launch(coroutineContext) {
            runDeviceMqttInfo(deviceId, isReconnect)
        }
    }


    /**
     * Latitude and longitude are passed through as given, including null, to the package-level
     * getLocalWaterQuality.
     */
    internal fun getLocalWaterQuality(latitude: Double?, longitude: Double?) {
        viewModelScope.launch(coroutineContext) {
            runLocalWaterQuality(latitude, longitude)
        }
    }


    /**
     * Lint is suppressed because the location permission is checked before getLastKnownLocation is
     * called.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation() {
        viewModelScope.launch(coroutineContext) {
            val locationManager =
                applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // allProviders also lists disabled providers, so the one chosen below may be switched
            // off.
            val providerList = locationManager.allProviders

            // 过滤出可用的定位服务
            val provider: String? = when {
                // Preference order is GPS, then network, then fused; the first one listed wins.
                providerList.contains(LocationManager.GPS_PROVIDER) -> {
                    //指定LocationManager的定位方法
                    LocationManager.GPS_PROVIDER
                }
                providerList.contains(LocationManager.NETWORK_PROVIDER) -> {
                    //指定LocationManager的定位方法
                    LocationManager.NETWORK_PROVIDER
                }
                providerList.contains(LocationManager.FUSED_PROVIDER) -> {
                    LocationManager.FUSED_PROVIDER
                }
                else -> {
                    null
                }
            }

            // No known provider means no location lookup.
            if (provider.isNullOrEmpty()) return@launch

            //判断是否授权定位
            val permissionGranted = PermissionUtils.isGrantedLocationPermission(applicationContext)
            if (!permissionGranted) return@launch

            // 获得位置
            val location = locationManager.getLastKnownLocation(provider)
            // 以下分别为经纬度
            val latitude = location?.latitude
            // getLastKnownLocation can return null, in which case both coordinates are null.
            val longitude = location?.longitude

            Log.d(TAG, "getLocation: location: latitude = $latitude, longitude = $longitude")
        }
    }


    /**
     * The six service entries come in a fixed order and carry the type tags install, change,
     * maintain, progress, review and charge. The mall entries follow, each with its label taken
     * from string resources.
     */
    private fun getUserServiceAndMallUrl(pwShopMallUrl: PWShopMallUrlBean): UserServiceAndMallUrl {
        // Stores the member mall link as a side effect, as an empty string when it is missing.
        DataStoreUtils.setPWMemberMallUrl(pwShopMallUrl.mall?.member ?: "")

        // Mall links fall back to an empty string, but crm links are read without a null check.
        return UserServiceAndMallUrl(
            UserServiceUrl(
                UserServiceBean(pwShopMallUrl.crm.installAppointment,
                    applicationContext.getString(R.string.service_unit_install_booking), "install"),
                UserServiceBean(pwShopMallUrl.crm.filterAppointment,
                    applicationContext.getString(R.string.service_unit_change_booking), "change"),
                UserServiceBean(pwShopMallUrl.crm.maintenanceAppointment,
                    applicationContext.getString(R.string.service_unit_maintain_booking), "maintain"),
                UserServiceBean(pwShopMallUrl.crm.progressQuery,
                    applicationContext.getString(R.string.service_unit_progress_looking), "progress"),
                UserServiceBean(pwShopMallUrl.crm.serviceEvaluation,
                    applicationContext.getString(R.string.service_unit_service_review), "review"),
                UserServiceBean(pwShopMallUrl.crm.expenseStandards,
                    applicationContext.getString(R.string.service_unit_charge_standart), "charge")
            ),
            UserMallUrl(
                UserServiceBean(pwShopMallUrl.mall?.order ?: "",
                    applicationContext.getString(R.string.my_order), "order"),
                UserServiceBean(pwShopMallUrl.mall?.cart ?: "",
                    applicationContext.getString(R.string.cart), "cart"),
                UserServiceBean(pwShopMallUrl.mall?.favorite ?: "",
                    applicationContext.getString(R.string.item_wish_list), "cart"),
                UserServiceBean(pwShopMallUrl.mall?.afterSales ?: "",
                    applicationContext.getString(R.string.return_and_after_sales), "cart"),
                UserServiceBean(pwShopMallUrl.mall?.address ?: "",
                    applicationContext.getString(R.string.item_address), "cart")
            )
        )
    }


    /**
     * Sends the mall token that getMallSession stored just before calling this method. Only the
     * user mall id in the response is kept.
     */
    private fun getVipMallUserInfo() {
        // The login check runs before the coroutine is launched, so a logged-out user never reads
        // the mall token.
        if (PWUtils.isLogin().not()) {
            setAccountLogout()
            return
        }
        viewModelScope.launch(coroutineContext) {
            val pairList = mutableMapOf<String, String>()
            val mallToken = DataStoreUtils.getPWShopMallToken()
            // The token is masked so it never appears in the log.
            LogUtil.d(TAG, "getVipMallUserInfo: mallToken = ***")
            // The mall token is sent as a Bearer token in the Authorization header.
            pairList["Authorization"] = "Bearer $mallToken"
            when (val response = deviceRepository.getVipMallUserInfo(pairList)) {
                is ApiResponse.Success -> {
                    response.data.let {
                        // A missing user mall id is stored as an empty string, which overwrites
                        // any previously saved id.
                        val userMallId = it?.payload?.userMallId?.toString() ?: ""
                        DataStoreUtils.setPWUserMallID(userMallId)
                    }
                }
                is ApiResponse.Failure.Error -> {

                }
                is ApiResponse.Failure.Exception -> {

                }
            }
        }
    }


    /** 清除登录信息及用户信息 */
    private fun setAccountLogout() {
        // DataStore is cleared first. The mine state is then rebuilt as logged out with no service
        // links or card, and _userInfo goes back to null, which userInfoUiState shows as Loading.
        DataStoreUtils.setLogout()
        _mineUiState.value = MineUiState(false, null, null)
        _userInfo.value = null
    }


    /**
     * 获取到设备的MQTT连接信息后调用此函数：
     * 1. 查找同一设备缓存的MQTT客户端并停止
     * 2. 若没有已连接的客户端，则为设备的MQTT主机创建新的PWMqttClient
     * 3. 将客户端缓存以供重用
     * 4. 开始连接，并通过回调跟踪连接状态
     */
    internal fun startToConnectMqtt(deviceMqttInfoBean: DeviceMqttInfoBean){
        // Every cached client for the device is stopped first. A new client is then built unless
        // the cached one still reports connected after stop, in which case that instance is
        // reused. Either way the client is put back in the cache before startConnect, so
        // reconnectDisconnectedMqtt and disconnectAllMqtt can reach it while it connects.
        viewModelScope.launch(coroutineContext){

            val pwMqttHostBean: PWMqttHostBean = mqttInfoToHostBean(deviceMqttInfoBean)

            var pwMqttClient = MqttUtils.mqttClientCacheMap[pwMqttHostBean.device_id]
            pwMqttClient?.stop()
            if(pwMqttClient?.isConnect()!=true){
                pwMqttClient = PWMqttClient(pwMqttHostBean)
            }
            LogUtil.d(TAG, "startToConnectMqtt: device_id = ${pwMqttHostBean.device_id}, isConnect = ${pwMqttClient.isConnect()}")

            MqttUtils.mqttClientCacheMap[pwMqttClient.deviceId] = pwMqttClient

            // The listener gets the host bean, this ViewModel and the client wrapped in a
            // Ref.ObjectRef. The listener reads the client through the ref's element, and that
            // element can be replaced from inside the listener.
            pwMqttClient.startConnect(HomeViewModelStartToConnectMqttListener(pwMqttHostBean, this@HomeViewModel, Ref.ObjectRef<PWMqttClient>().apply { element = pwMqttClient }))
        }
    }


    /**
     * 收到设备的MQTT状态信息时调用此函数：
     * 从MQTT消息中提取reported属性，并更新设备状态。
     *
     * @param mqttData 包含状态更新的原始MQTT消息负载
     * @param deviceId 需要更新状态的设备标识符
     */
    internal fun updateDeviceState(mqttData: String?, deviceId: String?){
        // Only the object under state.reported is used. For example,
        // {"state":{"reported":{"power":1}}} passes {"power":1} on to applyDeviceState. Null or
        // empty input, invalid JSON, or a missing state or reported key drops the message without
        // any log.
        if(mqttData.isNullOrEmpty() || deviceId.isNullOrEmpty())
            return
        var desiredObject: JSONObject? = null
        try{
            val mqttJSONObject = JSONObject(mqttData)

            desiredObject = mqttJSONObject.getJSONObject("state").getJSONObject("reported")
        }catch (_: JSONException){

        }
        val reportedObject = desiredObject?:return
        viewModelScope.launch(coroutineContext){
            withContext(coroutineContext){
                // The reported object is handed over wrapped in a Ref.ObjectRef, in the same way
                // startToConnectMqtt wraps the client for its listener.
                applyDeviceState(deviceId, Ref.ObjectRef<JSONObject>().apply { element = reportedObject })
            }
        }
    }


    /**
     * 带进度回调的文件写入函数
     */
    internal suspend fun writeBodyToFileWithProgress(
        responseBody: ResponseBody,
        filePath: String,
        contentLength: Long,
        productId: String
    ): Boolean {
        // Any exception, from creating folders to reading or writing, is logged and turned into
        // false, so callers only have to check the Boolean result.
        return try {
            val file = File(filePath)
            file.parentFile?.mkdirs()

            responseBody.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(8192) // 8KB缓冲区
                    var totalBytesRead = 0L
                    var bytesRead: Int
                    var lastProgress = -1

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // 计算并更新进度
                        if (contentLength > 0) {
                            // totalBytesRead is a Long, so multiplying by 100 cannot overflow for
                            // large files. For example, 507,904 of 1,000,000 bytes gives 50. The
                            // value is capped at 100, and setDownload runs only when the whole
                            // percent changes, which is at most 101 times. An unknown length (-1)
                            // or zero skips progress entirely.
                            val progress = ((totalBytesRead * 100) / contentLength).toInt()
                                .coerceAtMost(100)

                            if (progress != lastProgress) {
                                lastProgress = progress
                                setDownload(productId, progress)
                            }
                        }
                    }

                    // 确保所有数据都已写入
                    outputStream.flush()
                }
            }

            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "writeBodyToFileWithProgress failed: ${e.message}")
            false
        }
    }


    /**
     * 账号注销
     */
    fun accountLogout(){
        // The local logout runs on every outcome, including server errors and exceptions. Failures
        // emit code 0 with an empty message, so a collector sees code 0 even when the server call
        // did not succeed.
        viewModelScope.launch(coroutineContext){

            when(val responseBody = deviceRepository.accountLogout()){
                is ApiResponse.Success -> {

                    val result = NetworkBasicResult(responseBody.data?.code, responseBody.data?.message?:"")
                    //清除本地缓存信息
                    setAccountLogout()
                    LogUtil.d(TAG, "accountLogout: ")
                    mLogoutResult.emit(result)
                }
                is ApiResponse.Failure.Error -> {
                    val result = NetworkBasicResult(0, "")

                    //清除本地缓存信息
                    setAccountLogout()
                    mLogoutResult.emit(result)
                }
                is ApiResponse.Failure.Exception -> {
                    val result = NetworkBasicResult(0, "")

                    //清除本地缓存信息
                    setAccountLogout()
                    mLogoutResult.emit(result)
                }
            }
        }
    }


    /**
     * 下载H5面板文件
     */
    fun downLoadH5PanelFile(h5PanelBean: ProductH5PanelBean){
        // A download without progress reporting and without a result. It is skipped when a local
        // cache exists and the stored version is non-empty and equal to the panel's version. For
        // example, a stored "1.2" against a new "1.3" downloads again, and "1.3" against "1.3"
        // returns at once.
        LogUtil.d(TAG, "downLoadH5PanelFile: h5PanelBean = ${h5PanelBean}")
        if(h5PanelBean.panelResUrl.isNullOrEmpty())
            return

        //版本
        val localVersion = DataStoreUtils.getPanelResInfo(h5PanelBean.seriesName)
        //已存储的信息
        val h5LocalCache= createH5ModuleCache(h5PanelBean)
        val hasLocal = h5LocalCache.hasLocal()

        LogUtil.d(TAG, "downLoadH5PanelFile: h5LocalCache = $hasLocal, localVersion = $localVersion ")
        if(hasLocal && localVersion.equals(h5PanelBean.panelVersion) && localVersion.isNotEmpty())
            return

        //走到下载本地流程
        viewModelScope.launch(coroutineContext + Dispatchers.IO){

            when(val responseBody = deviceRepositoryDownload.downLoadH5PanelFile(h5PanelBean.panelResUrl)){
                is ApiResponse.Success ->{
                    // writeFileFromIS copies the body stream into the zip path and returns false
                    // if it cannot write, which leads to the else branch below.
                    val saveResult = FileIOUtils.writeFileFromIS(h5LocalCache.zipSavePath,
                        responseBody.data.byteStream())

                    val h5Result = H5Result()
                    LogUtil.d(TAG, "downLoadH5PanelFile: fileFromIS = $saveResult, h5PanelBean.panelResUrl = ${h5PanelBean.panelResUrl}")
                    if(saveResult){

                        try{
                            //保存成功，解压
                            ZipUtils.unzipFile(h5LocalCache.zipSavePath, h5LocalCache.modelDirectoryPath)

                            DataStoreUtils.setPanelResInfo(h5PanelBean.seriesName, h5PanelBean.panelVersion)
                        }catch (e: IOException){
                            h5Result.code = H5Result.UN_ZIP_FAIL
                            h5Result.message = applicationContext.resources.getString(R.string.panel_res_unzip_failed)
                            return@launch
                        }

                        //获取主页面，main page
                        val mainPage: String? = H5LocalCacheUtil.getH5MainUrl(h5LocalCache)

                        //判断是否缺失主页面
                        if(TextUtils.isEmpty(mainPage)) {
                            h5Result.code = H5Result.MAIN_PAGE_UNFOUND
                            h5Result.message = applicationContext.resources.getString(R.string.panel_res_home_page_miss)
                            return@launch
                        }

                        //更新存储状态
                        h5LocalCache.isUnzipSucccess = true
                        h5LocalCache.mainPage = mainPage
                        H5LocalCacheUtil.saveH5ModuleLocalCache(h5LocalCache.modelName, h5LocalCache)

                        h5Result.code = H5Result.SUCCESS
                    }else{
                        h5Result.code = H5Result.SAVE_ZIP_FAIL
                        h5Result.message = applicationContext.resources.getString(R.string.save_panel_res_failed)
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Downloads through the three-argument downLoadH5PanelFile, whose Boolean result decides
     * whether an attempt succeeded. Up to three attempts are made, each reporting progress for
     * productId. Unlike the two-argument download, no local version check happens first, so each
     * call downloads again.
     */
    fun downLoadH5PanelFileOnly(productId: String, h5PanelBean: ProductH5PanelBean) {
        LogUtil.d("HomeViewModel", "downLoadH5PanelFile: h5PanelBean = $h5PanelBean")
        // An empty URL returns before any download state is set.
        if (h5PanelBean.panelResUrl.isEmpty()) {
            return
        }
        // One cache target is shared by every retry attempt.
        val h5LocalCache = createH5ModuleCache(h5PanelBean)
        viewModelScope.launch(coroutineContext) {
            val timeoutMillis = 30000L
            val maxAttempts = 3
            var success = false
            // Retry with a growing pause after each failed attempt
            for (attempt in 1..maxAttempts) {
                // Progress is reset to 0 at the start of each attempt.
                setDownload(productId, 0)
                LogUtil.d("HomeViewModel", "downLoadH5PanelFileOnly: attempt $attempt/$maxAttempts")
                success = try {
                    // Each attempt has its own 30 s limit. The timeout is caught before the
                    // general Exception so it gets its own log line.
                    withTimeout(timeoutMillis) {
                        downLoadH5PanelFile(productId, h5PanelBean, h5LocalCache)
                    }
                } catch (e: TimeoutCancellationException) {
                    LogUtil.e("HomeViewModel", "downLoadH5PanelFileOnly: attempt $attempt timed out")
                    false
                } catch (e: Exception) {
                    LogUtil.e("HomeViewModel", "downLoadH5PanelFileOnly: attempt $attempt failed: ${e.message}")
                    false
                }
                if (success) {
                    break
                }
                if (attempt < maxAttempts) {
                    // The pause grows by attempt: 1 s after the first, 2 s after the second, and
                    // none after the last. The worst case is 30+1+30+2+30 = 93 s.
                    delay(attempt * 1000L)
                }
            }
            if (!success) {
                // -1 marks that all attempts failed.
                setDownload(productId, -1)
                // The log call is moved to the main thread in a child coroutine. The download
                // coroutine does not wait for it.
                launch(Dispatchers.Main) {
                    LogUtil.e("HomeViewModel", "downLoadH5PanelFileOnly: all attempts failed")
                }
            }
        }
    }


    /**
     * Only the banner chosen for the stored app language is applied. The three list fields are
     * kept, so a banner that arrives after the filter lists does not clear them.
     */
    fun getAllFilterAdBanner() {
        viewModelScope.launch(coroutineContext) {
            deviceRepository.getAllFilterAdBanner().onSuccess {
                // The state changes only when a banner for the language exists. A failed request
                // or a null banner leaves it untouched.
                data?.data?.getDisplayBanner(DataStoreUtils.appLanguage)?.let {
                    // The other three fields are copied so only the banner changes.
                    val value = _filterListScreenUiState.value
                    _filterListScreenUiState.value = FilterListScreenUiState(
                        value.allFilterList,
                        value.userUsingFilterList,
                        it,
                        value.expiredFilter
                    )
                }
            }
        }
    }


    /**
     * combine waits until both flows have emitted at least once before it produces a pair. Both
     * request flows and the mapped flow run as children of this coroutine, so they are cancelled
     * together with the ViewModel.
     */
    fun getAllFilterAndDeviceFilterList() {
        viewModelScope.launch(coroutineContext) {
            val allFilter = flow { emitAllFilterList(this) }
            val deviceFilter = flow { emitDeviceFilters(this) }
            // Each source emits once, so combine yields a single pair after both requests finish.
            FilterListMappedFlow(combine(allFilter, deviceFilter, ::Pair), this@HomeViewModel).launchIn(this)
        }
    }


    /**
     * Versions are compared numerically as major, then minor, then patch. For example, 2.10.0
     * against 2.9.5 is newer because 10 > 9. The state is only ever set to true on success. An
     * equal or older version leaves the prior value.
     */
    fun getAppNewVersion() {
        // Example of a version that does not count as newer: "1.2" against an installed "1.2.1"
        // has no third part on one side, so the flag is not set. A part that is not a number, such
        // as "3-beta", makes toInt throw. The catch below prints that exception and the state
        // stays unchanged.
        viewModelScope.launch(coroutineContext) {
            try {
                val packageInfo =
                    applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
                val versionName = packageInfo.versionName.orEmpty()

                deviceRepository.getAppNewVersion(versionName).onSuccess {
                    val newVersion = data.data?.newVersion
                    if (newVersion != null && !newVersion.isBlank()) {
                        // 新版本存在,需要比对
                        val newVersionNameSplit = newVersion.split(".")
                        val currentVersionNameSplit = versionName.split(".")

                        if (newVersionNameSplit[0].toInt() > currentVersionNameSplit[0].toInt()) {
                            // 主版本号不同, 且大于当前版本, 判断为最新版本
                            _aboutUsUiState.value = AboutUsUiState(true)
                        } else if (newVersionNameSplit[0].toInt() == currentVersionNameSplit[0].toInt()) {
                            // 主版本号相同, 判断副版本号
                            if (newVersionNameSplit.size >= 2 && currentVersionNameSplit.size >= 2) {
                                if (newVersionNameSplit[1].toInt() > currentVersionNameSplit[1].toInt()) {
                                    // 副版本号不同, 且大于当前版本, 判断为最新版本
                                    _aboutUsUiState.value = AboutUsUiState(true)
                                } else if (newVersionNameSplit[1].toInt() == currentVersionNameSplit[1].toInt()) {
                                    // 副版本号相同, 判断修订版本号
                                    if (newVersionNameSplit.size >= 3 && currentVersionNameSplit.size >= 3) {
                                        if (newVersionNameSplit[2].toInt() > currentVersionNameSplit[2].toInt()) {
                                            // 修订版本号不同, 且大于当前版本, 判断为最新版本
                                            _aboutUsUiState.value = AboutUsUiState(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onError {
                    // A failed check clears the new-version flag.
                    _aboutUsUiState.value = AboutUsUiState(false)
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Does nothing when the user is logged out. On success with code 0 and non-null data, it
     * stores the settings state, the wallpaper URL and the app language, in that order, and then
     * runs the callback. The default callback does nothing.
     */
    fun getAppSetting(onAppSettingFetched: () -> Unit = AppSettingFetchedNoOp) {
        if(!PWUtils.isLogin()){return}
        viewModelScope.launch(coroutineContext) {
            when (val resultFlow: ApiResponse<WrappedResponse<PWAppSettingBean>> =
                deviceRepository.getAppSetting()
            ) {
                is ApiResponse.Success -> {
                    // Only code 0 counts as success. Other codes and transport failures are
                    // ignored without any state change.
                    if (resultFlow.data?.code == 0) {
                        val mAppSettingBean =
                            resultFlow.data?.data
                        LogUtil.d("HomeViewModel", "getAppSetting: app Setting info = $mAppSettingBean ")
                        mAppSettingBean?.let {
                            _appSettingUiState.value = AppSettingUiState(it)
                            // getImplImageSize picks one URL from the wallpaper's size variants.
                            // Only a non-empty pick is written to DataStore.
                            it.appWallPaper.imageBySize.getImplImageSize().apply {

                                // An empty wallpaper URL is not written, so the previously stored
                                // URL remains.
                                if (!this.isNullOrEmpty()) {
                                    DataStoreUtils.setHomeWallpaperUrl(this)
                                }
                            }
                            // 语言
                            val language = it.language
                            Log.d("HomeViewModel", "getAppSetting: language = $language")
                            if (language.isNullOrEmpty()) {
                                DataStoreUtils.setAppLanguage("en")
                            } else {
                                // Only these seven language tags are kept. Any other value, as
                                // well as a null or empty one, is stored as "en".
                                when(language){
                                    "zh-CN","zh-TW","en", "fr", "pl", "cs", "sk" -> {
                                        DataStoreUtils.setAppLanguage(language)
                                    }
                                    else -> {
                                        DataStoreUtils.setAppLanguage("en")
                                    }
                                }
                            }

                            // This callback runs on the IO thread. It is skipped if the call
                            // fails, the code is not 0, the data is null, or the user is not
                            // logged in.
                            onAppSettingFetched.invoke()
                        }
                    }
                }

                else -> {}
            }

        }

    }


    /**
     * The selection marks depend on the wallpaper saved in _appSettingUiState. Calling
     * getAppSetting first lets the current wallpaper show as selected. The isSelected flag is
     * changed on the response objects themselves before they are copied into the state list.
     */
    fun getAppWallpapers() {
        if(!PWUtils.isLogin()){return}
        viewModelScope.launch(coroutineContext) {
            when (val resultFlow =
                deviceRepository.getAppWallpapers()) {
                is ApiResponse.Success -> {

                    (resultFlow.data?.code?.let {
                        if (it == 0) {
                            (resultFlow.data?.data)?.let { mSettingWallpaperListInfo ->
                                val userSettingPaper =
                                    _appSettingUiState.value.appSetting?.appWallPaper
                                Log.d("HomeViewModel", "getAppWallpapers: userSettingPaper = $userSettingPaper")
                                // At most one wallpaper is marked as selected, the one whose id
                                // matches the saved setting. If getAppSetting has not filled
                                // _appSettingUiState yet, none are selected.
                                mSettingWallpaperListInfo.forEach { setting ->
                                    if (userSettingPaper?.id == setting.id) {
                                        setting.isSelected = true
                                    } else {
                                        setting.isSelected = false
                                    }
                                }
                                // The list is copied into a snapshot state list so that Compose
                                // sees later changes to it.
                                _wallpaperUiState.value = WallpaperUiState(mSettingWallpaperListInfo.toMutableStateList())
                            }
                        }
                    })
                }

                else -> {

                }
            }
        }
    }


    fun getCurrentLocationInfo() {
        viewModelScope.launch(coroutineContext) {
            runCurrentLocationInfo()
        }
    }


    /**
     * 获取滤芯详情
     */
    fun getFilterInfoByFilterID(filterId: String) {
        // Replaces the detail state on any successful response, even when the payload is null.
        // Failures leave the state as it was.
        viewModelScope.launch(coroutineContext) {
            LogUtil.d("HomeViewModel", "getFilterInfoByFilterID")
            when (val resultFlow =
                deviceRepository.getFilterInfoByFilterID(filterId)) {
                is ApiResponse.Success -> {
                    // A null payload still replaces the detail state with null data. Failures
                    // leave the previous state unchanged.
                    _filterDetailScreenUiState.value =
                        FilterDetailScreenUiState(resultFlow.data?.data)
                }

                // Failure.Exception is a generic error that indicates a network problem
                is ApiResponse.Failure.Exception -> resultFlow.run {

                }

                // Failure.Error is a error that indicates an api error
                is ApiResponse.Failure.Error -> resultFlow.run {

                }
                else -> {}

            }
        }
    }


    // 获取权限
    fun getLocationPermissionInfo() {
        // The permission is checked inside a coroutine, so the result reaches isLocationGranted
        // after this method has returned.
        viewModelScope.launch(coroutineContext) {
            val granted = PermissionUtils.isGrantedLocationPermission(applicationContext)
            // isLocationGranted is a StateFlow, so emitting the same value twice does not notify
            // collectors again.
            isLocationGranted.emit(granted)
        }
    }


    /**
     * Fetches a mall session token, publishes a mall URL that carries it, saves the token, resets
     * the mine state to its defaults while keeping the service links and card, and then calls
     * getVipMallUserInfo, which sends the saved token.
     */
    fun getMallSession() {
        viewModelScope.launch(coroutineContext) {
            // Without a login, the stored account data is cleared and a logout result is emitted
            // instead of requesting a session.
            if(!PWUtils.isLogin()){
                setAccountLogout()
                return@launch
            }
            when (val mSessionRes =
                deviceRepository.getMallSession()) {
                is ApiResponse.Success -> {
                    val mallToken = mSessionRes.data?.data?.mallToken
                    // A missing token becomes an empty string. The URL is still built and stored
                    // with an empty token.
                    val mallSession = mallToken?: ""
                    var mallUrl = "https://mall.shop.example/default_tenant/YOUR_TENANT_ID/YOUR_WECHAT_APP_ID/dr-mobile/index.html#/pages/index/index?token=${mallSession}"
                    // 不在日志中输出 token
                    Log.d("HomeViewModel", "getMallSession: mallUrl = ${mallUrl.substringBefore("?token=")}")
                    _shopMallUrl.value = mallUrl
                    DataStoreUtils.setPWShopMallToken(mallSession)

                    // Only these two fields are carried over. Every other MineUiState field takes
                    // its constructor default.
                    _mineUiState.value = MineUiState(
                        userServiceAndMallUrl = _mineUiState.value.userServiceAndMallUrl,
                        vipMembershipCardInfo = _mineUiState.value.vipMembershipCardInfo
                    )
                    // This runs only after the mall token has been saved above.
                    getVipMallUserInfo()
                }

                is ApiResponse.Failure.Error -> {

                }

                is ApiResponse.Failure.Exception -> {

                }
                else -> {}
            }

        }
    }


    /**
     * The login check runs before any coroutine is launched, so a logged-out caller has its state
     * cleared before this method returns.
     */
    fun getUserInfo() {
        if (PWUtils.isLogin().not()) {
            setAccountLogout()
            return
        }
        viewModelScope.launch(coroutineContext) {
            when (val response = deviceRepository.getUserInfo()) {
                is ApiResponse.Success -> {
                    val code = response.data?.code
                    val message = response.data?.message
                    val metaCode = response.data?.meta?.code
                    // 10001 in either the body code or the meta code logs the account out
                    if (code == NetCode.token_expires || metaCode == NetCode.token_expires) {
                        setAccountLogout()
                    } else {
                        // Any code other than the token-expiry code is treated as success here, so
                        // _userInfo is replaced even if the body carries some other error code. A
                        // null body sets _userInfo to null, which shows as Loading.
                        val userInfo = response.data?.data
                        LogUtil.d("HomeViewModel", "getUserInfo: userInfo = $userInfo")
                        _userInfo.value = userInfo
                        response.data?.data?.let {
                            // Phone and email fields fall back to empty strings. The account is
                            // stored as it is.
                            DataStoreUtils.setAccount(it.account)
                            DataStoreUtils.setPhoneNumber(it.mobile.orEmpty())
                            DataStoreUtils.setEmail(it.email.orEmpty())
                            DataStoreUtils.setPhoneNumberDisplay(it.mobileDisplay.orEmpty())
                            DataStoreUtils.setEmailDisplay(it.emailDisplay.orEmpty())
                        }
                    }
                }

                is ApiResponse.Failure.Error -> {
                }

                is ApiResponse.Failure.Exception -> {
                }
            }
        }
    }


    /**
     * A null card leaves the mine state as it was. A non-null card rebuilds MineUiState with the
     * current service links, so every other field returns to its default, as in getAppShopMallUrl.
     */
    fun getUserMembershipInfo() {
        viewModelScope.launch(coroutineContext) {
            if (PWUtils.isLogin().not()) {
                setAccountLogout()
                return@launch
            }
            when (val response = deviceRepository.getUserMembershipInfo()) {
                is ApiResponse.Success -> {
                    val membershipCardInfo: PWVipMembershipCardInfoBean? = response.data?.data
                    Log.d("HomeViewModel", "getUserMembershipInfo: getUserMembershipInfo membershipCardInfo = $membershipCardInfo")
                    if (membershipCardInfo != null) {
                        _mineUiState.value = MineUiState(
                            userServiceAndMallUrl = _mineUiState.value.userServiceAndMallUrl,
                            vipMembershipCardInfo = membershipCardInfo
                        )
                    }
                }

                is ApiResponse.Failure.Error -> {
                }

                is ApiResponse.Failure.Exception -> {
                }
            }
        }
    }


    /**
     * A missing body counts as zero unread, which clears the dot. For example, totalUnread 3 sets
     * isHasUnread to true and 0 sets it to false. copy keeps the device list and style as they
     * are.
     */
    fun getUnreadMessageCount() {
        viewModelScope.launch(coroutineContext) {
            if (PWUtils.isLogin().not()) {
                return@launch
            }
            when (val response = deviceRepository.getUnreadMessageCount()) {
                is ApiResponse.Success -> {
                    val message: UnreadMessageResp? = response.data?.data
                    val unreadMessageCount = message?.totalUnread ?: 0
                    _homeUiState.value = homeUiState.value.copy(isHasUnread = unreadMessageCount > 0)
                }

                is ApiResponse.Failure.Error -> {

                }

                is ApiResponse.Failure.Exception -> {
                }
            }
        }
    }


    /**
     * When logged out, the home state is emptied, the loading dialog is hidden and every cached
     * MQTT client is disconnected. When logged in, getUserBoundDevices emits into a flow, and
     * loadBoundDevices handles each emission in a child of this coroutine.
     */
    fun getUserBoundDeviceList() {
        viewModelScope.launch(coroutineContext) {
            if (PWUtils.isLogin().not()) {
                _homeUiState.value = HomeUiState()
                updateLoading(true)
                disconnectAllMqtt()
                return@launch
            }
            flow { getUserBoundDevices(this) }.onEach { loadBoundDevices(it) }.launchIn(this)
        }
    }


    var isClickNavigation = false



    /**
     * mQRCodeStr drops the oldest value instead of suspending, so this emit returns at once, and
     * the collector from initScanQrCode sends the code on to its handler.
     */
    fun onBarcodeDecoded(barcodeInfo: String) {
        viewModelScope.launch(coroutineContext) {
            mQRCodeStr.emit(barcodeInfo)
        }
    }


    /**
     * Theme handling is left to applyAppTheme. Only the coroutine that runs it is started here.
     */
    fun onAppThemeChange(themeConfig: PWThemeConfig) {
        viewModelScope.launch(coroutineContext) {
            applyAppTheme(themeConfig)
        }
    }


    /**
     * The framework cancels viewModelScope when the ViewModel is cleared. That stops every
     * collector and request launched with it, but clients in the shared MqttUtils cache are not
     * touched here.
     */
    override fun onCleared() {
        super.onCleared()
    }


    /**
     * A device whose panel is already downloaded opens the panel activity with the device bean and
     * the online URL. Otherwise the panel download with retries is started, and the user does not
     * navigate. In both cases a status query is sent to the device, so fresh state can arrive
     * through MQTT.
     */
    fun onDeviceItemClick(context: Context, inputUrl: String, boundDevice: BoundedDeviceStatusBean) {
        val seriesName = boundDevice.product.seriesName
        LogUtil.d("HomeViewModel", "onDeviceClick: boundDevice = $boundDevice")
        val isH5Panel = boundDevice.panelRes?.panelResUrl.isNullOrEmpty().not()
        SharedDataUtils.deviceDetailsH5Version = boundDevice.panelRes?.panelVersion.toString()
        LogUtil.d(
            "HomeViewModel", "onDeviceItemClick: isH5Panel = ${isH5Panel || inputUrl.isNotEmpty()}" + ", inputUrl = ${inputUrl}"
        )
        if (boundDevice.hadDownloadPanel()){
            MXRouterManager.getInstance().build("/mx_device_panel_mxbridge/DevicePanelActivity")
                .withSerializable("databean", boundDevice).withString("online_url", inputUrl)
                .navigation(context)
        } else {
            boundDevice.panelRes?.let {
                downLoadH5PanelFileOnly(productId = boundDevice.product.id, h5PanelBean = it)
            }
        }
        val deviceId = boundDevice.device.deviceId
        viewModelScope.launch(coroutineContext) {
            sendQueryStatusToDevice(deviceId)
        }
    }


    /**
     * A uri without a path is ignored, and the upload flag is never set in that case.
     */
    fun onImageSelected(uri: Uri?) {
        // With no usable uri there is no upload, and the call is passed to onImageSelectedTask
        // instead.
        if (uri == null || uri.path.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(coroutineContext) {
            try {
                // The finally block resets this, so every early return and every failure also
                // clears the flag.
                _isUploadingAvatar.value = true
                val filePath = PathUtil.getPath(applicationContext, uri)
                if (filePath.isNullOrEmpty()) {
                    LogUtil.e("HomeViewModel", "filePath isNullOrEmpty")
                    return@launch
                }
                val originalFile = File(filePath)
                if (!originalFile.exists()) {
                    LogUtil.e("HomeViewModel", "imageString is not exists")
                    return@launch
                }
                // 检查文件大小限制为10MB (10 * 1024 * 1024 bytes)
                if (Files.size(originalFile.toPath()) > 10 * 1024 * 1024) {
                    LogUtil.e("HomeViewModel", "imageString.isLarge")
                    return@launch
                }
                
                LogUtil.d("HomeViewModel", "onImageSelected: Original image size: ${Files.size(originalFile.toPath())}")
                
                // 使用Compressor库进行图片压缩
                val compressedFile = try {
                    // This has its own catch so that a compression failure logs its own message
                    // and stops before any upload.
                    Compressor.compress(applicationContext, originalFile, Dispatchers.IO)
                } catch (e: Exception) {
                    LogUtil.e("HomeViewModel", "Image compression failed: ${e.message}")
                    return@launch
                }
                
                // The avatar is sent as the Base64 text of the compressed file. An empty result
                // stops the upload.
                val downImageString = withContext(Dispatchers.IO) { PWUtils.imageToBase64(compressedFile.path) }
                if (downImageString.isNullOrEmpty()) {
                    LogUtil.e("HomeViewModel", "imageString.isNullOrEmpty")
                    return@launch
                }
                LogUtil.d("HomeViewModel", "onImageSelected: Compressed image size: ${Files.size(compressedFile.toPath())}")
                // updateUserInfo launches its own coroutine and returns at once, so the finally
                // block below clears the upload flag once the request is started, not when it
                // completes.
                updateUserInfo("avatar" to downImageString)
            } catch (e: Exception) {
                LogUtil.e("HomeViewModel", "Avatar upload failed: ${e.message}")
            } finally {
                _isUploadingAvatar.value = false
            }
        }
    }


    fun onLanguageSet(language: String) {
        viewModelScope.launch(coroutineContext) {
            setLanguage(language)
        }
    }


    /**
     * Only the wallpaper id is sent, under the key "wallpaper". The request and any later state
     * change happen in updateAppSetting.
     */
    fun onNewWallpaperSet(wallpaper: PWWallpaperBean) {
        updateAppSetting(mutableMapOf("wallpaper" to wallpaper.id))
    }


    /**
     * Sends one field as a single-entry map, for example "avatar" to the Base64 text. On code 0
     * the profile is read again through getUserInfo, so _userInfo reflects the change.
     */
    fun updateUserInfo(keyPair: Pair<String, String>) {
        viewModelScope.launch(coroutineContext) {
            // Without a login, the account is marked logged out and no request is sent.
            if (!PWUtils.isLogin()) {
                setAccountLogout()
                return@launch
            }
            val keyMap = mutableMapOf(keyPair.first to keyPair.second)
            val responseHandle = deviceRepository.updateUserInfo(keyMap)
            responseHandle.suspendOnSuccess {
                val retCode = data?.code
                val msg = data?.message
                // Only 10001 and 0 lead to action. Any other code, error or exception leaves the
                // state unchanged.
                if (retCode == NetCode.token_expires) { // TOKEN_INVALID
                    setAccountLogout()
                }
                if (retCode == 0) {
                    getUserInfo()
                }
            }
            responseHandle.onError {
            }.onException {
            }
        }
    }


    // 添加通知偏好设置
    fun updateAppNotificationSetting(isEnable: Boolean) {
        viewModelScope.launch(coroutineContext) {
            sendNotificationSetting(isEnable)
        }
    }


    fun onNoticeClick() {
    }


    /**
     * Sent whether or not the user is logged in. Only a successful HTTP response produces a result
     * on mFeedbackResult; an error or exception emits nothing.
     */
    fun userSubmitFeedback(userFeedback: UserFeedbackBean) {
        viewModelScope.launch(coroutineContext) {
            val responseHandle = deviceRepository.userSubmitFeedback(userFeedback)
            responseHandle.suspendOnSuccess {
                val retCode = data?.code
                val msg = data?.message
                // A null body still emits NetworkBasicResult(null, null). With no replay or
                // buffer, the result is lost if nobody is collecting when it is emitted.
                mFeedbackResult.emit(
                    NetworkBasicResult(
                        retCode,
                        msg
                    )
                )
            }
            responseHandle.onError {
            }.onException {
            }
        }
    }


    fun updateNoLoginDialog() {
        // Unlike most methods here, this launch leaves out the logging exception handler, so an
        // exception thrown in it is not caught by that handler.
        viewModelScope.launch {
            // Same as the feedback result: with no collector at that moment, this false is
            // dropped.
            mNoLoginInfoDialog.emit(false)
        }
    }


    /**
     * The four requests run independently and none waits for another. The loading dialog is
     * controlled only through the device-list path, by updateLoading.
     */
    fun onRefreshHomePageData() {
        getUserBoundDeviceList()
        getCurrentLocationInfo()
        getAppSetting()
        getUnreadMessageCount()
    }


    fun onRefreshFilterPageData() {
        getAllFilterAndDeviceFilterList()
        getAllFilterAdBanner()
    }


    /**
     * getUserMembershipInfo and getAppShopMallUrl each rebuild MineUiState and copy over the field
     * that the other one sets, so both values survive whichever request finishes first.
     */
    fun onRefreshMinePageData() {
        getUserMembershipInfo()
        getUserInfo()
        getAppSetting()
        getAppShopMallUrl()
    }


    /**
     * PWUtils.isHomeWiderStyle is read again on every call, so this method is how a style change
     * reaches the home state. The device list and unread flag are kept.
     */
    fun refreshWiderStyle() {
        viewModelScope.launch(coroutineContext) {
            // Builds a new state rather than copying the old one, so didSetWallpaper and
            // isClickHomeTab go back to false on every refresh.
            _homeUiState.value = HomeUiState(
                boundDevices = homeUiState.value.boundDevices,
                isWiderStyle = PWUtils.isHomeWiderStyle(),
                isHasUnread = homeUiState.value.isHasUnread
            )
        }
    }


    fun updateH5DebugDialog() {
        // Launched without the logging exception handler, like updateNoLoginDialog. The work is
        // done by the package-level updateH5DebugDialog through its alias.
        viewModelScope.launch {
            runH5DebugDialog()
        }
    }

}
