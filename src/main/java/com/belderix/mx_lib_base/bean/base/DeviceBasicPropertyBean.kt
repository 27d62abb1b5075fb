package com.belderix.mx_lib_base.bean.base

/**
 * Id and display name of a device's place.
 */
data class DeviceBasicPropertyBean(val id: String = "", val name: String = "")
