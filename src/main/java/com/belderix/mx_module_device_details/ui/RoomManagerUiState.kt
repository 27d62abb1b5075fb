/*
 * Holds room management screen state: an observable room list and the result of adding a new room.
 */
package com.belderix.mx_module_device_details.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.belderix.mx_lib_base.bean.base.UserRoomInfoBean
import com.belderix.mx_lib_http.NetworkBasicResult

data class RoomManagerUiState(
    val roomList: MutableState<MutableList<UserRoomInfoBean>> = mutableStateOf(ArrayList()),
    val mAddNewRoomResult: NetworkBasicResult = NetworkBasicResult()
)
