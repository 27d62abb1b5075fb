package com.belderix.mx_module_link.connectnet.bean

/**
 * The cloud's answer to a MAC check: the token the app hands on to the device.
 */
data class MacManufacturerResponse(
    val token: String? = null
)
