/*
 * Fetches the room a device is bound to and emits the whole API response, failures included, into
 * the calling flow's collector.
 */
package com.belderix.mx_module_device_details.ui

import com.belderix.mx_lib_base.bean.base.UserRoomInfoBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ApiResponse<WrappedResponse<UserRoomInfoBean>>>.collectBoundRoom(
    model: DeviceDetailViewModel,
    deviceId: String
) {
    emit(
        model.deviceSystemRepo.getDeviceBoundRoom(deviceId)
    )
}
