package com.belderix.mx_module_home

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_base.activity.PWBaseViewModel
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.PWVipMembershipCardInfoBean
import com.belderix.mx_lib_base.bean.base.QRCodeProvisionInfoBean
import com.belderix.mx_lib_base.bean.base.UnreadMessageResp
import com.belderix.mx_lib_base.utils.SharedDataUtils
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWThemeConfig
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_home.bean.UserInfoBean
import com.belderix.mx_module_home.device.DeviceRepository
import com.skydoves.sandwich.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository
) : PWBaseViewModel(), CoroutineScope {

    private var _homeUiState: MutableStateFlow<HomeUiState> = MutableStateFlow(HomeUiState(boundDevices = mutableListOf()))

    val wallpaperUiState: StateFlow<WallpaperUiState> = MutableStateFlow(WallpaperUiState())
    val userFeedbackUiState: StateFlow<UserFeedbackUiState> = MutableStateFlow(UserFeedbackUiState())
    val waterAndLocationUiState: StateFlow<WaterAndLocationUiState> = MutableStateFlow(WaterAndLocationUiState())
    val isShowDownload: StateFlow<Boolean> = MutableStateFlow(false)

    private val _userInfo = MutableStateFlow<UserInfoBean?>(null)
    val userInfoUiState: StateFlow<UserInfoUiState> = _userInfo.filterNotNull()
        .map { userInfo ->
            UserInfoUiState(
                email = userInfo.email.orEmpty(),
                phoneNumber = userInfo.mobile.orEmpty(),
                emailDisplay = userInfo.emailDisplay.orEmpty(),
                phoneNumberDisplay = userInfo.mobileDisplay.orEmpty()
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UserInfoUiState())

    private var _mineUiState = MutableStateFlow(MineUiState())
    val mineUiState: StateFlow<MineUiState> = _mineUiState.asStateFlow()

    val isLocationGranted = MutableStateFlow(false)
    val toastMessage = MutableSharedFlow<String>()
    val wallpaperUpdated = MutableSharedFlow<NetworkBasicResult>()
    val shopMallUrl: StateFlow<String> = MutableStateFlow("")
    val qrCodeProvisionFlow = MutableStateFlow(QRCodeProvisionInfoBean())
    val isUploadingAvatar: StateFlow<Boolean> = MutableStateFlow(false)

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
                    val code2 = response.data?.meta?.code
                    // 10001 in either the body code or the meta code logs the account out
                    if (code == 10001 || code2 == 10001) {
                        setAccountLogout()
                    } else {
                        val userInfo = response.data?.data
                        LogUtil.d("HomeViewModel", "getUserInfo: userInfo = $userInfo")
                        _userInfo.value = userInfo
                        response.data?.data?.let {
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
                            membershipCardInfo = membershipCardInfo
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

    fun getUnreadMessageCount() {
        viewModelScope.launch(coroutineContext) {
            if (PWUtils.isLogin().not()) {
                return@launch
            }
            when (val response = deviceRepository.getUnreadMessageCount()) {
                is ApiResponse.Success -> {
                    val message: UnreadMessageResp? = response.data?.data
                    val unreadMessageCount = message?.totalUnread ?: 0
                    _homeUiState.value = homeUiState.value.copy(hasNewMessage = unreadMessageCount > 0)
                }

                is ApiResponse.Failure.Error -> {

                }

                is ApiResponse.Failure.Exception -> {
                }
            }
        }
    }

    fun getUserBoundDeviceList() {
        viewModelScope.launch(coroutineContext) {
            if (PWUtils.isLogin().not()) {
                _homeUiState.value = HomeUiState()
                updateLoading(true)
                disconnectAllMqtt()
                return@launch
            }
            val boundDevices = flow {
                emit(deviceRepository.getUserBoundDeviceList())
            }.onEach { response ->
                if (response is ApiResponse.Success) {
                    _homeUiState.value = homeUiState.value.copy(
                        boundDevices = response.data?.data ?: mutableListOf()
                    )
                }
            }.launchIn(this)
        }
    }

    var isClickNavigation = false

    fun onBarcodeDecoded(barcodeInfo: String) {
        viewModelScope.launch(coroutineContext) {
            MQRCodeStr.emit(barcodeInfo)
        }
    }

    fun onAppThemeChange(themeConfig: PWThemeConfig) {
        viewModelScope.launch(coroutineContext) {
            handleAppThemeChange(themeConfig, this)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun onDeviceItemClick(context: Context, inputUrl: String, boundDevice: BoundedDeviceStatusBean) {
        val seriesName = boundDevice.product.seriesName
        LogUtil.d("HomeViewModel", "onDeviceClick: boundDevice = $boundDevice")
        val isH5Panel = boundDevice.panelRes?.panelResUrl.isNullOrEmpty().not()
        SharedDataUtils.setDeviceDetailsH5Version(boundDevice.panelRes?.panelVersion.toString())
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
            recordDeviceClick(deviceId = deviceId)
        }
    }

}
