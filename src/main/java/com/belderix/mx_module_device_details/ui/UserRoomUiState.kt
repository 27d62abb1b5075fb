/*
 * Holds a room list and one optional room info, which is null by default.
 */
package com.belderix.mx_module_device_details.ui

import com.belderix.mx_lib_base.bean.base.UserRoomInfoBean

data class UserRoomUiState(
    val roomList: MutableList<UserRoomInfoBean> = ArrayList(),
    val userRoomInfo: UserRoomInfoBean? = null
)
