package com.belderix.mx_module_device_details.ui

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean

/**
 * What the device details screen shows: the device, how many users it has, its SN ("" or null
 * while none is bound) and the name of the room it is in.
 */
data class DeviceDetailUiState(
    val boundedDevice: BoundedDeviceStatusBean? = null,
    val userCount: Int = 0,
    val deviceSN: String? = "",
    val deviceBoundRoomName: String? = "",
) {
    /**
     * The same value as deviceBoundRoomName, read on each access, so copy() changes both together.
     */
    val roomName: String?
        get() = deviceBoundRoomName
}
