/*
 * Sends the new nickname for the device being bound to the repository. Only a successful response
 * publishes a result, with code 0 and the server message, or an empty string if there is none.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.util.Log
import com.belderix.mx_lib_http.NetworkBasicResult
import com.skydoves.sandwich.ApiResponse

suspend fun DeviceLinkVM.applyDeviceName(modifyName: String) {
    val map = mutableMapOf<String, Any>()
    map["nickname"] = modifyName
    val deviceId = mBindingDeviceId.value
    Log.d("DeviceLinkVM", "modifyDeviceName: deviceId = $deviceId")
    // With no device id held, no request is sent.
    if (deviceId.isNullOrEmpty()) return
    val responseInfo = linkRepo.modifyDeviceName(deviceId, map)
    if (responseInfo is ApiResponse.Success) {
        _setDeviceNameResult.value = NetworkBasicResult(0, responseInfo.data?.message ?: "")
    }
    if (responseInfo is ApiResponse.Failure.Error) {
        return
    }
    if (responseInfo is ApiResponse.Failure.Exception) {
        return
    }
}
