/*
 * Turns the bound-device API response into home UI state and gathers H5 panel resources. It
 * replaces the UI state with the room-grouped devices and requests MQTT info for each device. It
 * tags each panel with its product's series name, then updates loading and emits the collected
 * panels.
 */
package com.belderix.mx_module_home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusGroupedByRoom
import com.belderix.mx_lib_base.bean.base.ProductH5PanelBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

suspend fun HomeViewModel.loadBoundDevices(responseBody: ApiResponse<WrappedResponse<List<BoundedDeviceStatusGroupedByRoom>>>) {
    // A failed response or null data gives an empty list, so the UI state is still replaced.
    val boundedDevices = responseBody.getOrNull()?.data?.toMutableStateList() ?: mutableStateListOf()
    // The unread flag is copied from the old state because a new HomeUiState is built here.
    _homeUiState.value = HomeUiState(boundedDevices, isHasUnread = _homeUiState.value.isHasUnread)
    val productH5PanelBeans = mutableListOf<ProductH5PanelBean>()
    boundedDevices.forEach { deviceStatusGroupedByRoom ->
        deviceStatusGroupedByRoom.devices.forEach {
            getDeviceMqttInfo(it.device.deviceId, false)
            it.panelRes?.let { h5PanelBean ->
                h5PanelBean.seriesName = it.product.seriesName
                productH5PanelBeans.add(h5PanelBean)
            }
        }
    }
    updateLoading(true)
    mProductH5PanelResList.emit(productH5PanelBeans)
}
