/*
 * Groups messages under one date string, as the JSON delivers them, with no logic of its own.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class DeviceMessageGroupedBean(
    @SerializedName("date")
    val date: String,
    @SerializedName("messages")
    val messageList: List<DeviceMessageBean>
)
