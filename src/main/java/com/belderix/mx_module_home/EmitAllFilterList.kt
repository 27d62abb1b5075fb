/*
 * Fetches the full filter list from deviceRepository and emits that response to the given flow
 * collector, logging it first when it is a failure.
 */
package com.belderix.mx_module_home

import android.util.Log
import com.belderix.mx_lib_base.bean.base.PWFilterGroupedBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeViewModel.emitAllFilterList(
    collector: FlowCollector<ApiResponse<WrappedResponse<List<PWFilterGroupedBean>>>>
) {
    val response = deviceRepository.getAllFilterList()
    // Error and Exception failures are only logged; every response, whether success or failure,
    // still reaches the collector.
    if (response is ApiResponse.Failure.Error) {
        Log.e("HomeViewModel", "getAllFilterAndDeviceFilterList:suspendOnError this $response")
    }
    if (response is ApiResponse.Failure.Exception) {
        Log.e("HomeViewModel", "getAllFilterAndDeviceFilterList:suspendOnException this $response")
    }
    collector.emit(response)
}
