package com.belderix.mx_module_home

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import android.util.Log
import androidx.compose.runtime.Stable
import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_base.activity.PWBaseViewModel
import com.belderix.mx_lib_base.bean.base.PWShopMallUrlBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_lib_utils.util.PermissionUtils
import com.belderix.mx_module_home.device.DeviceRepository
import com.skydoves.sandwich.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// View model of the home screen: loads the shop mall links, the device MQTT and
// water quality information, the device location and the VIP mall user information.
@HiltViewModel
class HomeViewModel @Inject constructor(
    val deviceRepository: DeviceRepository,
    private val applicationContext: Application
) : PWBaseViewModel(), CoroutineScope {

    private var superStore: SharedPreferences? = null

    private var _waterQuality = MutableStateFlow<WaterQualityBean?>(null)
    val waterQuality = _waterQuality.asStateFlow()

    private var _deviceMqttInfo = MutableStateFlow<DeviceMqttInfoBean?>(null)
    val deviceMqttInfo = _deviceMqttInfo.asStateFlow()

    private var _mineUiState = MutableStateFlow(MineUiState())

    private val _shopMallUrl = MutableStateFlow("")
    val shopMallUrl = _shopMallUrl.asStateFlow()

    private val _mallGuidesUrl = MutableStateFlow("")
    val mallGuidesUrl = _mallGuidesUrl.asStateFlow()

    private val _member = MutableStateFlow<MemberModel?>(null)
    val member = _member.asStateFlow()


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

    internal fun getDeviceMqttInfo(deviceId: String, isReconnect: Boolean = false) {
        viewModelScope.launch(coroutineContext) {
            when (val response = deviceRepository.getDeviceMqttInfo(deviceId)) {
                is ApiResponse.Success -> {
                    // A success without data clears the previous value to null; failures leave the
                    // last value in place.
                    _deviceMqttInfo.value = response.data?.data
                }
                is ApiResponse.Failure.Error -> {
                }
                is ApiResponse.Failure.Exception -> {
                }
            }
        }
    }

    internal fun getLocalWaterQuality(latitude: Double?, longitude: Double?) {
        viewModelScope.launch(coroutineContext) {
            when (val response = deviceRepository.getLocalWaterQuality(latitude, longitude)) {
                is ApiResponse.Success -> {
                    // As with the MQTT info, a success without data sets null and failures keep
                    // the last value.
                    _waterQuality.value = response.data?.data
                }
                is ApiResponse.Failure.Error -> {
                }
                is ApiResponse.Failure.Exception -> {
                }
            }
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


}

/**
 * Marked stable so Compose can skip recomposition when an equal state is emitted.
 */
@Stable
data class MineUiState(
    val isVipMember: Boolean = false,
    val userServiceAndMallUrl: UserServiceAndMallUrl? = null,
    val vipMembershipCardInfo: VipMembershipCardInfoBean? = null
)
