/*
 * Fetches the users bound to a device and emits the whole API response, success or failure, into
 * the calling flow's collector without inspecting it.
 */
package com.belderix.mx_module_device_details.ui

import com.belderix.mx_lib_base.bean.base.DeviceBoundUserBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ApiResponse<WrappedResponse<List<DeviceBoundUserBean>>>>.collectBoundUsers(
    model: DeviceDetailViewModel,
    deviceId: String
) {
    emit(
        model.deviceSystemRepo.getDeviceBoundUsers(deviceId)
    )
}
