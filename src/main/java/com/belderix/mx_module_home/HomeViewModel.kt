package com.belderix.mx_module_home

import android.app.Application
import android.location.Location
import android.text.TextUtils
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.Gson
import com.belderix.mx_lib_base.activity.PWBaseViewModel
import com.belderix.mx_lib_base.bean.base.ProductH5PanelBean
import com.belderix.mx_lib_base.bean.base.QRCodeProvisionInfoBean
import com.belderix.mx_lib_base.utils.H5LocalCacheUtil
import com.belderix.mx_lib_base.utils.H5Result
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_http.PermissionRequestResult
import com.belderix.mx_lib_mqtt.mqtt.MqttUtils
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.H5LocalCache
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_home.bean.PWWaterQualityAndLocation
import com.belderix.mx_module_home.bean.UserInfoBean
import com.belderix.mx_module_home.device.DeviceRepository
import com.skydoves.sandwich.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @Named("deviceRepositoryDownload") private val deviceRepositoryDownload: DeviceRepository,
    private val applicationContext: Application,
    private val gson: Gson,
) : PWBaseViewModel(), CoroutineScope {
    companion object {
        const val TAG = "HomeViewModel"
    }

    private var isClickNavigation = false

    private var _wallpaperUiState = MutableStateFlow(WallpaperUiState())
    val wallpaperUiState: StateFlow<WallpaperUiState> = _wallpaperUiState.asStateFlow()

    private var _userFeedbackUiState = MutableStateFlow(UserFeedbackUiState())
    val userFeedbackUiState: StateFlow<UserFeedbackUiState> = _userFeedbackUiState.asStateFlow()

    private var _filterListScreenUiState = MutableStateFlow(FilterListScreenUiState())
    val filterListScreenUiState: StateFlow<FilterListScreenUiState> = _filterListScreenUiState.asStateFlow()

    private var _helpCenterUiState = MutableStateFlow(HelpCenterUiState())
    val helpCenterUiState: StateFlow<HelpCenterUiState> = _helpCenterUiState.asStateFlow()

    private var _appHelpDocUiState = MutableStateFlow(AppHelpDocUiState())
    val appHelpDocUiState: StateFlow<AppHelpDocUiState> = _appHelpDocUiState.asStateFlow()

    private var _aboutUsUiState = MutableStateFlow(AboutUsUiState())
    val aboutUsUiState: StateFlow<AboutUsUiState> = _aboutUsUiState.asStateFlow()

    private var _appSettingUiState = MutableStateFlow(AppSettingUiState())
    val appSettingUiState: StateFlow<AppSettingUiState> = _appSettingUiState.asStateFlow()

    private var _homeUiState = MutableStateFlow(HomeUiState(mutableStateListOf()))
    val homeUiState: StateFlow<HomeUiState> = _homeUiState.asStateFlow()

    private var _waterAndLocationUiState =
        MutableStateFlow(WaterAndLocationUiState(PWWaterQualityAndLocation()))
    val waterAndLocationUiState: StateFlow<WaterAndLocationUiState> = _waterAndLocationUiState.asStateFlow()

    private var _isShowDownload = MutableStateFlow(true)
    val isShowDownload: StateFlow<Boolean> = _isShowDownload.asStateFlow()

    private var _mineUiState = MutableStateFlow(MineUiState(PWUtils.isLogin()))
    val mineUiState: StateFlow<MineUiState> = _mineUiState.asStateFlow()

    private var _filterDetailScreenUiState = MutableStateFlow(FilterDetailScreenUiState())
    val filterDetailScreenUiState: StateFlow<FilterDetailScreenUiState> = _filterDetailScreenUiState.asStateFlow()

    val isLocationGranted = MutableStateFlow(false)

    val toastMessage = MutableSharedFlow<String>()

    val mQRCodeStr = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val mProductH5PanelResList = MutableStateFlow<List<ProductH5PanelBean>>(mutableStateListOf())

    val mLocationInfo = MutableSharedFlow<Location>()

    val mLogoutResult = MutableSharedFlow<NetworkBasicResult>()

    private var _appSettingUpdated = MutableStateFlow(NetworkBasicResult())
    val appSettingUpdated: StateFlow<NetworkBasicResult> = _appSettingUpdated.asStateFlow()

    val wallpaperUpdated = MutableSharedFlow<NetworkBasicResult>()

    val mNoLoginInfoDialog = MutableSharedFlow<Boolean>()

    val mQrCodeBindResult = MutableSharedFlow<NetworkBasicResult>()

    val mFeedbackResult = MutableSharedFlow<NetworkBasicResult>()

    val mLocationRequestResult = MutableSharedFlow<PermissionRequestResult>()

    private val _loginResult: MutableLiveData<Boolean> = PWFlowUtils.mLoginResult

    // live data 如何转换成 flow
    private val loginResult: Flow<Boolean> = _loginResult.asFlow()

    private val _shopMallUrl = MutableStateFlow(DataStoreUtils.pWShopMallUrl)
    val shopMallUrl = _shopMallUrl.asStateFlow()

    private val _isShowH5DebugDialog = MutableStateFlow(false)

    val qrCodeProvisionFlow = MutableStateFlow<QRCodeProvisionInfoBean?>(null)

    private val _userInfo = MutableStateFlow<UserInfoBean?>(null)
    val userInfoUiState: StateFlow<UserInfoUiState> = _userInfo
        .map { userInfo ->
            if (userInfo == null) UserInfoUiState.Loading else UserInfoUiState.Success(userInfo)
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            UserInfoUiState.Loading
        )

    private var _isUploadingAvatar = MutableStateFlow(false)
    val isUploadingAvatar: StateFlow<Boolean> = _isUploadingAvatar.asStateFlow()

    init {
        initScanQrCode()
        initDataObserver()
        initDownloadFileFlow()
        prefetchData()
    }

    private fun createH5ModuleCache(productH5PanelBean: ProductH5PanelBean): H5LocalCache {
        val h5LocalCache = H5LocalCache()
        h5LocalCache.modelName = productH5PanelBean.seriesName
        h5LocalCache.currentVerison = productH5PanelBean.panelVersion
        return h5LocalCache
    }

    private fun disconnectAllMqtt() {
        viewModelScope.launch(coroutineContext) {
            MqttUtils.getMqttClientCacheMap().forEach { (productId, pwMqttClient) ->
                viewModelScope.launch(coroutineContext) {
                    if (pwMqttClient.isMqttConnected) {
                        pwMqttClient.disconnect()
                    }
                }
            }
        }
    }

    private suspend fun downloadAndSaveH5Panel(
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
            val fileFromIS = withContext(Dispatchers.IO) {
                body.saveH5PanelStream(h5LocalCache, contentLength, productId)
            }
            LogUtil.d(
                TAG, "downloadAndSaveH5Panel: " +
                        "fileFromIS = $fileFromIS, url = ${productH5PanelBean.panelResUrl}"
            )

            if (fileFromIS) {
                val h5Result = H5Result()
                //1、如果成功，解压压缩包到相关目录
                try {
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
                }
                //2、获取面板首页路径
                val mainPage = H5LocalCacheUtil.getH5MainUrl(h5LocalCache)
                if (TextUtils.isEmpty(mainPage)) {
                    h5Result.code = H5Result.MAIN_PAGE_UNFOUND
                    h5Result.message = applicationContext.resources
                        .getString(R.string.panel_res_home_page_miss)
                }

                //更新本地设备UI响应缓存信息
                h5LocalCache.apply {
                    unzipSucccess = true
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

}
