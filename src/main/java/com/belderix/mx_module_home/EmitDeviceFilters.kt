/*
 * Fetches the device's bound filters from deviceRepository and emits the response unchanged to the
 * collector, with no logging or failure handling.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.PWDeviceBindFilterBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeViewModel.emitDeviceFilters(
    collector: FlowCollector<ApiResponse<WrappedResponse<PWDeviceBindFilterBean>>>
) {
    collector.emit(deviceRepository.getDeviceFilters())
}
