/*
 * Sends the new nickname for the device in mBindingDeviceId through linkRepo and emits true on
 * _setDeviceNameResult only when the request succeeds.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.util.Log
import com.skydoves.sandwich.ApiResponse

internal suspend fun modifyDeviceName(deviceLinkVM: ZhiLongDeviceLinkVM, modifyName: String) {
    val params = mutableMapOf<String, Any>()
    params["nickname"] = modifyName
    val deviceId = deviceLinkVM.mBindingDeviceId.value
    Log.d("DeviceLinkVM", "modifyDeviceName: deviceId = $deviceId")
    // With no bound id nothing is sent or emitted; HTTP errors and network exceptions are likewise
    // silent.
    if (deviceId.isNullOrEmpty()) {
        return
    }
    when (val response = deviceLinkVM.linkRepo.modifyDeviceName(deviceId, params)) {
        is ApiResponse.Success<*> -> {
            deviceLinkVM._setDeviceNameResult.emit(true)
        }
        is ApiResponse.Failure.Error -> {
            //http response error (4xx / 5xx)
        }

        is ApiResponse.Failure.Exception -> {
            //网络问题
        }

    }
}
