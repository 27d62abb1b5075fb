/*
 * Turns a pair of responses, the full filter list and the device's bound filters, into a new
 * FilterListScreenUiState on the view model, then signals downstream with Unit. A failed or empty
 * response falls back to empty lists and a null expired filter, and the current banner is carried
 * over.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.PWDeviceBindFilterBean
import com.belderix.mx_lib_base.bean.base.PWFilterBean
import com.belderix.mx_lib_base.bean.base.PWFilterGroupedBean
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_lib_utils.log.LogUtil
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

import kotlinx.coroutines.flow.FlowCollector

class FilterListCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: HomeViewModel
) : FlowCollector<Pair<ApiResponse<WrappedResponse<List<PWFilterGroupedBean>>>, ApiResponse<WrappedResponse<PWDeviceBindFilterBean>>>> {
    override suspend fun emit(
        value: Pair<ApiResponse<WrappedResponse<List<PWFilterGroupedBean>>>, ApiResponse<WrappedResponse<PWDeviceBindFilterBean>>>
    ) {
        // A failed first response or missing data gives an empty list, so the screen state still
        // updates instead of throwing.
        val allFilterList = value.first.getOrNull()?.data ?: arrayListOf()
        val usingFilter = value.second.getOrNull()?.data?.usingFilterList
        val expiredFilter = value.second.getOrNull()?.data?.expiredFilter
        LogUtil.d(
            "HomeViewModel",
            "getAllFilterList:allFilterList = ${allFilterList.size}, expiredFilter = $expiredFilter , usingFilter = ${usingFilter?.size}}"
        )
        // Replaces the whole state, so filterBanner is read from the current value to keep it, and
        // only the first expired filter is kept.
        viewModel._filterListScreenUiState.value = FilterListScreenUiState(
            allFilterList = allFilterList.toList(),
            userUsingFilterList = usingFilter ?: arrayListOf(),
            filterBanner = viewModel._filterListScreenUiState.value.filterBanner,
            expiredFilter = expiredFilter?.firstOrNull()
        )
        // Emits only after the state is set, so downstream runs against the new state.
        downstream.emit(Unit)
    }
}
