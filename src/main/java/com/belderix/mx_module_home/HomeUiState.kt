/*
 * Holds a Compose-observable snapshot list of room-grouped device status entries plus three
 * boolean flags.
 */
package com.belderix.mx_module_home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusGroupedByRoom
import com.belderix.mx_lib_utils.util.PWUtils

/**
 * Defaults are evaluated on each construction, so every new instance queries PWUtils again, while
 * copy() keeps the same list object.
 */
data class HomeUiState(
    val boundDevices: SnapshotStateList<BoundedDeviceStatusGroupedByRoom> = mutableStateListOf(),
    val isWiderStyle: Boolean = PWUtils.isHomeWiderStyle(),
    val isLogin: Boolean = PWUtils.isLogin(),
    val isHasUnread: Boolean = false
)
