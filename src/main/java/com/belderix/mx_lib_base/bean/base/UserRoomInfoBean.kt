/*
 * Holds a room's id and name, read by Gson from JSON keys id and name.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class UserRoomInfoBean(
    @SerializedName("id")
    val roomId: Long,
    @SerializedName("name")
    val roomName: String,
)
