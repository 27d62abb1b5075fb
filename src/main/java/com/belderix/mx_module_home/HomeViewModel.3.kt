package com.belderix.mx_module_home

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.belderix.mx_lib_base.activity.PWBaseViewModel
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.DeviceMqttInfoBean
import com.belderix.mx_lib_base.bean.base.QRCodeShareBean
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_mqtt.mqtt.MqttUtils
import com.belderix.mx_lib_mqtt.mqtt.bean.PWMqttHostBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWConstants
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_home.device.DeviceRepository
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val applicationContext: Application,
    private val gson: Gson,
    loginManager: PWLoginManager,
) : PWBaseViewModel(), CoroutineScope {
    @Volatile
    internal var isActivityStopped = false

    private val loginResult: Flow<Boolean> = loginManager.loginResultFlow

    val mQrCodeBindResult = MutableSharedFlow<NetworkBasicResult>()

    private val _getFilterListLd = MutableLiveData<Boolean>()
    val getFilterListLD: LiveData<Boolean> = _getFilterListLd

    init {
        initDataObserver()
        initDownloadFileFlow()
        initScanQrCode()
    }

    @OptIn(
        FlowPreview::class,
        ExperimentalCoroutinesApi::class
    )
    private fun initDataObserver() {
        viewModelScope.launch(coroutineContext) {
            loginResult
                .debounce(1000)
                .collect {

                    if (it) {
                        getUserBoundDeviceBackground()
                        prefetchData()
                    } else {
                        // On logout the local database is deleted and its cached reference
                        // cleared, MQTT is dropped and the UI data reset. postValue is used
                        // because this runs on the IO dispatcher.
                        withContext(Dispatchers.IO) {
                            applicationContext.deleteDatabase(ONLINE_DB_NAME)
                            DBUtils.mLocalDeviceDatabase = null
                            _getAttributeLd.postValue(false)
                            MqttUtils.disconnectAllMqtt()
                            _getUserBeanLiveData.postValue(null)
                            _getDeviceDataLd.postValue(mutableListOf())
                        }
                    }
                }
        }
        // 监听设备断开连接
        viewModelScope.launch(coroutineContext) {
            PWFlowUtils.mLostConnectionDeviceFlow.collectLatest {
                PWUtils.showToast(applicationContext, "Device $it is not connected")
            }
        }
        // 监听网络连接状态
        viewModelScope.launch(coroutineContext) {
            PWFlowUtils.mCheckNetwork.debounce(2000).collectLatest {
                // Network changes are ignored while the activity is stopped. The flag is volatile
                // because it is written from outside this collector.
                if (isActivityStopped) return@collectLatest
                if (!it) {
                    LogUtil.mLogE("network is not available, stop the refreshing")
                    getDeviceListEnd()
                    _getFilterListLd.value = true
                    MqttUtils.disconnectAllMqtt()
                } else {
                    getDeviceBackgroundRefresh()
                }
            }
        }
    }

    private fun initDownloadFileFlow() {

    }

    private fun initScanQrCode() {
        viewModelScope.launch(coroutineContext) {
            mQRCodeStr.collect {
                LogUtil.d("HomeViewModel", "initScanQrCode")
                qrCodeShareBindDevice(it)
            }
        }
    }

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

    private fun prefetchData() {
        // 预加载数据
        onRefreshHomePageData()
        onRefreshFilterPageData()
        onRefreshMinePageData()
    }

    private fun processDeviceKeyAndProperty(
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

            if (propValueInt < 10) {
                var propValueStr: String = valueMapping?.get("$propValueInt")?.toString() ?: ""
                // A localized mapping reaches here as a map's toString, such as "{zh-CN=...,
                // en=...}". The entry whose key starts with the app language is returned with the
                // key, braces and "=" stripped.
                if (propValueStr.contains("zh-CN")) {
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
                var mapping = valueMapping?.get(propValue)
                // Gson parses a JSON object in valueMapping as a LinkedTreeMap, so a localized
                // entry is looked up by the stored app language.
                result = if (mapping is LinkedTreeMap<*, *>) {
                    mapping[DataStoreUtils.appLanguage].toString()
                } else {
                    mapping.toString()
                }
            }

        }
        return result

    }


    /**
     * 分享绑定设备
     */
    private fun qrCodeShareBindDevice(qrCodeStr: String) {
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
    private fun reconnectDisconnectedMqtt() {
        viewModelScope.launch(coroutineContext) {

            MqttUtils.mqttClientCacheMap.forEach { (deviceId, mqttClient) ->
                if (mqttClient?.isConnect == true) return@forEach
                Log.d(
                    "HomeViewModel",
                    "reconnectDisconnectedMqtt: deviceId = $deviceId is disconnected, reconnecting..."
                )
                getDeviceMqttInfo(deviceId, isReconnect = true)
            }
        }
    }

}
