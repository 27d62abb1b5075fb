/*
 * Turns the paired bound-users and bound-room responses into fresh user-manager and device-detail
 * states on the view model, treating a failed response as no data.
 */
package com.belderix.mx_module_device_details.ui

import android.util.Log
import com.belderix.mx_lib_base.bean.base.DeviceBoundUserBean
import com.belderix.mx_lib_base.bean.base.UserRoomInfoBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

fun handleDeviceBoundUsers(
    pair: Pair<ApiResponse<WrappedResponse<List<DeviceBoundUserBean>>>,
            ApiResponse<WrappedResponse<UserRoomInfoBean>>>,
    model: DeviceDetailViewModel
) {
    // A failed or data-less response yields an empty list, so the user count becomes 0.
    val users = pair.first.getOrNull()?.data ?: arrayListOf()
    users.forEach {
        // The account shown is the first non-empty of mobile and email
        val account =
            arrayOf<String>(it.mobile, it.email).firstOrNull { s -> s.isNotEmpty() } ?: ""
        it.accountWithHidden = account
    }
    model._userManagerUiState.value = UserManagerUiState(users.toMutableList())

    val roomInfo = pair.second.getOrNull()?.data

    val state = model._deviceDetailUiState.value
    Log.d("DeviceDetailViewModel", "getDeviceBoundUsers: deviceSN = ${state.deviceSN}")
    // Keeps the bound device and serial number, replacing the user count and the room name, which
    // falls back to empty.
    model._deviceDetailUiState.value = DeviceDetailUiState(
        state.boundedDevice,
        users.size,
        state.deviceSN,
        roomInfo?.roomName ?: ""
    )
}
