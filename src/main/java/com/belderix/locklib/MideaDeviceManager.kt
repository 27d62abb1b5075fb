package com.belderix.locklib

import android.content.Context
import com.branoro.GlobalConfig
import com.branoro.iot.msmart.MSConfig
import com.branoro.iot.msmart.MSInterface
import com.branoro.iot.msmart.config.MSConfigStepName
import com.branoro.iot.msmart.config.MSDeviceConfigManager
import com.branoro.iot.msmart.config.MSDeviceConfigStep
import com.branoro.iot.msmart.config.MSDeviceConfigType
import com.branoro.iot.msmart.config.MSProgressCallback
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams
import com.branoro.iot.msmart.entity.MSDevice
import com.branoro.iot.msmart.entity.MSErrorMessage
import com.branoro.iot.msmart.model.MSBleScanInfo
import com.belderix.mx_lib_http.BaseHttpUrl
import com.belderix.mx_lib_utils.util.DataStoreUtils

/**
 * Provisions a device found over BLE through the device-provisioning SDK: it hands the home Wi-Fi
 * to the device and reports the SDK's steps by index (0 connect, 1 serial number, 2 token, 3 Wi-Fi,
 * 4 found in the cloud), each once the next one starts, then index 5 with the device id when the
 * configuration completes. A failure reports the current index with false.
 *
 * The SDK's cloud is the app's own host (the setting DataStoreUtils.appBaseHost, with the app's
 * default), and it gets the signed-in user's token: in the OEM work mode the SDK derives from that
 * token alone the key that the cloud encrypts its private keys with (the other modes need a token
 * key from setLoginInfo, which the app never has).
 */
class MideaDeviceManager {

    fun startConfigureDevice(
        context: Context,
        scanInfo: MSBleScanInfo,
        ssid: String,
        password: String,
        callback: (index: Int, result: Boolean, deviceId: String) -> Unit,
    ) {
        // The SDK is initialised where the code that uses it starts.
        if (GlobalConfig.getInstance().config == null) {
            MSInterface.getInstance().initSDK(context, MSInterface.WorkMode.OVERSEAS_OEM, MSConfig())
        }
        GlobalConfig.getInstance().config.serverHost =
            DataStoreUtils.appBaseHost.ifEmpty { BaseHttpUrl.HOST }.trimEnd('/')
        MSInterface.getInstance().setAccessToken(DataStoreUtils.PWAccessToken)
        val params = MSDeviceBleConfigParams().setMsBleScanInfo(scanInfo).setRouterSSID(ssid).setRouterPassword(password)
        params.context = context.applicationContext
        MSDeviceConfigManager.getInstance().startConfigureDevice(
            params,
            MSDeviceConfigType.MSDeviceConfigBluetooth,
            object : MSProgressCallback<MSDevice, MSDeviceConfigStep>() {
                var current = -1

                override fun onProgressUpdate(value: MSDeviceConfigStep) {
                    val index = STEPS.indexOf(value.stepName)
                    if (index > current) {
                        if (current >= 0) callback(current, true, "")
                        current = index
                    }
                }

                override fun onComplete(device: MSDevice) {
                    if (current >= 0) callback(current, true, "")
                    callback(STEPS.size, true, device.deviceID ?: "")
                }

                override fun onError(error: MSErrorMessage) {
                    callback(maxOf(current, 0), false, "")
                }
            },
        )
    }

    companion object {
        private val STEPS = listOf(
            MSConfigStepName.BLE_CONNECT,
            MSConfigStepName.BLE_GET_SN,
            MSConfigStepName.BLE_SENDTOKEN,
            MSConfigStepName.BLE_SEND_WIFI_INFO,
            MSConfigStepName.FIND_DEVICE_IN_WAN,
        )
    }
}
