/*
 * Fetches the user's bound devices grouped by room and forwards the response unchanged to the
 * given collector, whether it is a success or a failure.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusGroupedByRoom
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse

import kotlinx.coroutines.flow.FlowCollector

suspend fun HomeViewModel.getUserBoundDevices(collector: FlowCollector<ApiResponse<WrappedResponse<List<BoundedDeviceStatusGroupedByRoom>>>>) {
    val userBoundDeviceList =
        deviceRepository.getUserBoundDeviceList()
    collector.emit(userBoundDeviceList)
}
