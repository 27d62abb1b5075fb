/*
 * Adapts the paired-response flow into a Flow<Unit> by wrapping each collector in a
 * FilterListCollector, so collecting it updates the filter screen state as a side effect.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.PWDeviceBindFilterBean
import com.belderix.mx_lib_base.bean.base.PWFilterGroupedBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterListMappedFlow(
    private val source: Flow<Pair<ApiResponse<WrappedResponse<List<PWFilterGroupedBean>>>, ApiResponse<WrappedResponse<PWDeviceBindFilterBean>>>>,
    private val viewModel: HomeViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect call starts a fresh collection of source.
        source.collect(FilterListCollector(collector, viewModel))
    }
}
