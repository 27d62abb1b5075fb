/*
 * Posts the MAC and manufacturer check to linkRepo and moves the provisioning UI on from the
 * result. A meta code of 60000 or an HTTP error marks step 3 failed. A success marks step 3
 * loading and writes "ok" to the lock through BleLockManager. It then marks step 4 done and step 5
 * loading before writing the Wi-Fi SSID. Any other response, such as a network exception, leaves
 * the UI unchanged.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.blankj.utilcode.util.Utils
import com.pellerel.mylibra.utils.com.belderix.locklib.bean.ScannedDeviceBaseInfo
import com.belderix.locklib.BleLockManager
import com.belderix.locklib.entity.DiscoveredBluetoothDevice
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.bean.DeviceProvisionRequester
import com.belderix.mx_module_link.connectnet.bean.MacManufacturerRequest
import com.skydoves.sandwich.ApiResponse
import kotlin.jvm.internal.Ref

internal suspend fun ZhiLongDeviceLinkVM.connectEnterMacManufacturer(
    macManufacturerRequest: Ref.ObjectRef<MacManufacturerRequest>,
    discoveredBluetoothDevice: DiscoveredBluetoothDevice,
    scannedDeviceBaseInfo: ScannedDeviceBaseInfo?,
    deviceProvisionRequester: DeviceProvisionRequester
) {
    when (val response = linkRepo.macManufacturer(macManufacturerRequest.element)) {
        is ApiResponse.Success -> {
            response.data.let {
                // A successful HTTP reply can still carry a failure code in meta, so it is checked
                // before any write, and the early return keeps the SSID from being sent.
                if (it.meta != null && it.meta!!.code == 60000) {
                    //设备校验失败
                    refreshUI((-103).toByte(), Utils.getApp().resources.getString(R.string.zl_valid_device_fail), null, 3, ProvisionStepStatusEnum.STEP_FAILED)
                    return
                }
                refreshUI(15.toByte(), Utils.getApp().resources.getString(R.string.zl_valid_app_succ), null, 3, ProvisionStepStatusEnum.STEP_LOADING)

                //向设备发送 ok
                BleLockManager.getInstance().writeData((-113).toByte(), "ok", discoveredBluetoothDevice, callBack, 2, scannedDeviceBaseInfo)

                // 发送WiFi SSID
                LogUtil.d("ZhiLongDeviceLinkVM", "startConnectDevice: 发送ssid = ${deviceProvisionRequester.wifiInfo?.wifiSsid}")
                refreshUI((-17).toByte(), Utils.getApp().resources.getString(R.string.zl_send_wifi), null, 4, ProvisionStepStatusEnum.STEP_SUCCESS)
                // If wifiInfo or its SSID is null, toString gives the text "null", which is both
                // shown here and written to the device on the next line.
                refreshUI((-127).toByte(), Utils.getApp().resources.getString(R.string.zl_send_ssid), deviceProvisionRequester.wifiInfo?.wifiSsid.toString(), 5, ProvisionStepStatusEnum.STEP_LOADING)
                BleLockManager.getInstance().writeData(1.toByte(), deviceProvisionRequester.wifiInfo?.wifiSsid.toString(), discoveredBluetoothDevice, callBack, 2, scannedDeviceBaseInfo)
            }
        }

        is ApiResponse.Failure.Error -> {
            //http response error (4xx / 5xx)
            refreshUI((-103).toByte(), Utils.getApp().resources.getString(R.string.zl_valid_device_fail), null, 3, ProvisionStepStatusEnum.STEP_FAILED)
        }

        else -> {}
    }
}
