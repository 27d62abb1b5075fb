package com.belderix.mx_module_home

import android.app.Application
import android.location.Location
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_base.activity.PWBaseViewModel
import com.belderix.mx_lib_base.bean.base.PWAppSettingBean
import com.belderix.mx_lib_base.bean.base.PWFilterDetailBean
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.belderix.mx_lib_base.bean.base.ProductH5PanelBean
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_http.PermissionRequestResult
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_lib_utils.util.PermissionUtils
import com.belderix.mx_module_home.device.DeviceRepository
import com.skydoves.sandwich.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val applicationContext: Application
) : PWBaseViewModel(), CoroutineScope {

    /**
     * Every launch passes this IO dispatcher to viewModelScope, so network and DataStore work
     * stays off the main thread and is still cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    // 壁纸预览UI State
    private val _wallpaperUiState = MutableStateFlow(WallpaperUiState(mutableStateListOf()))

    // 滤芯列表UI State
    private val _filterListScreenUiState = MutableStateFlow(FilterListScreenUiState(0f, mutableStateListOf()))
    val filterListScreenUiState = _filterListScreenUiState.asStateFlow()

    // 帮助中心UI State
    private val _helpCenterUiState = MutableStateFlow(HelpCenterUiState(0, 0, 0))
    val helpCenterUiState = _helpCenterUiState.asStateFlow()

    // 用户配置UI State
     private val _appSettingUiState = MutableStateFlow(AppSettingUiState())
    val appSettingUiState = _appSettingUiState.asStateFlow()

    // 首页顶部UI State
    private val _homeUiState = MutableStateFlow(HomeUiState(false))
    val homeUiState = _homeUiState.asStateFlow()

    // 个人中心 UI State
    private val _mineUiState = MutableStateFlow(MineUiState(false, "",null))

    // 滤芯详情 UI State
    private val _filterDetailScreenUiState = MutableStateFlow(FilterDetailScreenUiState())
    val filterDetailScreenUiState = _filterDetailScreenUiState.asStateFlow()

    // 位置权限
    val isLocationGranted = MutableStateFlow(false)

    // 扫描到的二维码内容
    val mQRCodeStr = MutableSharedFlow<String>()

    // 设备H5面板资源列表
    val mProductH5PanelResList =
        MutableStateFlow<MutableList<ProductH5PanelBean>>(mutableListOf())


    // 用户当前代表位置经纬度
    val mLocationInfo = MutableSharedFlow<Location>()

    //用户退出保存数据
    val mLogoutResult = MutableSharedFlow<NetworkBasicResult>()

    // 客户配置更新成功
    private val _appSettingUpdated = MutableStateFlow(NetworkBasicResult.NONE)
    val appSettingUpdated: StateFlow<NetworkBasicResult> = _appSettingUpdated.asStateFlow()
    fun getAppSetting(onAppSettingFetched:()->Unit) {
        if(!PWUtils.isLogin()){return}
        viewModelScope.launch(coroutineContext) {
            when (val resultFlow: ApiResponse<WrappedResponse<PWAppSettingBean>> =
                deviceRepository.getAppSetting()
            ) {
                is ApiResponse.Success -> {
                    // Only code 0 counts as success. Other codes and transport failures are
                    // ignored without any state change.
                    if ((resultFlow.data as WrappedResponse<PWAppSettingBean>?)?.code == 0) {
                        val mAppSettingBean =
                            (resultFlow.data as WrappedResponse<PWAppSettingBean>?)?.data
                        LogUtil.d("HomeViewModel", "getAppSetting: app Setting info = $mAppSettingBean ")
                        mAppSettingBean?.let {
                            _appSettingUiState.value = AppSettingUiState(it)
                            it.appWallPaper.imageBySize.implImageSize.apply {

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

    // 无登录信息
    val mNoLoginInfoDialog = MutableSharedFlow<Boolean>()

    /**
     *  获取壁纸列表
     */

    fun getAppWallpapers() {
        if(!PWUtils.isLogin()){return}
        viewModelScope.launch(coroutineContext) {
            when (val resultFlow =
                deviceRepository.getAppWallpapers()) {
                is ApiResponse.Success -> {

                    ((resultFlow.data as WrappedResponse<List<PWWallpaperBean>>?)?.code?.let {
                        if (it == 0) {
                            ((resultFlow.data as WrappedResponse<List<PWWallpaperBean>>?)?.data)?.let { mSettingWallpaperListInfo ->
                                val userSettingPaper =
                                    _appSettingUiState.value.appSetting?.appWallPaper
                                Log.d("HomeViewModel", "getAppWallpapers: userSettingPaper = $userSettingPaper")
                                // At most one wallpaper is marked as selected, the one whose id
                                // matches the saved setting. If getAppSetting has not filled
                                // _appSettingUiState yet, none are selected.
                                mSettingWallpaperListInfo.forEach { setting ->
                                    if (userSettingPaper?.id == setting.id) {
                                        setting.selected = true
                                    } else {
                                        setting.selected = false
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
    }

    /**
     * 获取滤芯详情
     */
    fun getFilterInfoByFilterID(filterId: String) {
        viewModelScope.launch(coroutineContext) {
            LogUtil.d("HomeViewModel", "getFilterInfoByFilterID")
            when (val resultFlow =
                deviceRepository.getFilterInfoByFilterID(filterId)) {
                is ApiResponse.Success -> {
                    // A null payload still replaces the detail state with null data. Failures
                    // leave the previous state unchanged.
                    _filterDetailScreenUiState.value =
                        FilterDetailScreenUiState((resultFlow.data as WrappedResponse<PWFilterDetailBean?>?)?.data)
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

    // 商城地址
    private val _shopMallUrl = MutableStateFlow<String>("")

    // 获取权限
    fun getLocationPermissionInfo() {
        viewModelScope.launch(coroutineContext) {
            val granted = PermissionUtils.isGrantedLocationPermission(applicationContext)
            // isLocationGranted is a StateFlow, so emitting the same value twice does not notify
            // collectors again.
            isLocationGranted.emit(granted)
        }
    }

    // 反馈
    val mFeedbackResult = MutableSharedFlow<NetworkBasicResult>()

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

    val mQrCodeBindResult = MutableSharedFlow<NetworkBasicResult>()

    // 位置authorization
    val mLocationRequestResult = MutableSharedFlow<PermissionRequestResult>()

    // 退出登录
    private fun setAccountLogout() {
        viewModelScope.launch(coroutineContext) {
            // The inner launch is joined so that every stored account value is cleared before
            // SUCCESS is emitted. Observers of mLogoutResult therefore never see partly cleared
            // data.
            launch {
                homeRepository.saveAccessToken("")
                homeRepository.saveAccountCode("")
                homeRepository.saveRefreshToken("")
                homeRepository.saveIsLogin(false)
                homeRepository.saveCurrentDeviceID("")
                homeRepository.saveDeviceAliasName("")
                homeRepository.saveHomeWallpaperUrl("")
            }.join()
            // mLogoutResult has no replay, so this emit is dropped if nothing is collecting at
            // that moment.
            mLogoutResult.emit(NetworkBasicResult.SUCCESS)
        }
    }
}
