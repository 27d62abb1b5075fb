/*
 * Renames a device through the repository and, on success, reloads the device info by id; error
 * and exception results are ignored.
 */
package com.belderix.mx_module_device_details.ui

import com.belderix.mx_lib_http.NetworkBasicResult
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnSuccess

suspend fun modifyDeviceName(
    modifyName: String,
    model: DeviceDetailViewModel,
    deviceId: String
) {
    // The new name is sent under the nickname key.
    val paramInfo = mapOf("nickname" to modifyName)
    model.deviceSystemRepo.modifyDeviceName(deviceId, paramInfo).suspendOnSuccess {
        NetworkBasicResult(data?.code, data?.message)
        model.getDeviceInfoByDeviceId(deviceId)
    }.onError {
    }.onException {
    }

}
