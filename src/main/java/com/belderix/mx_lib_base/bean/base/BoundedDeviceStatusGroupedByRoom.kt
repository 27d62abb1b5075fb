/*
 * Pairs one room, which may be absent, with the bound device statuses listed under it.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BoundedDeviceStatusGroupedByRoom(
    val devices: List<BoundedDeviceStatusBean> = mutableListOf(),
    val room: RoomInfoBean? = null
) : Parcelable
