package com.belderix.mx_lib_base.bean.base

/**
 * Device base info
 */
data class Device(val id: String, val name: String, val mac: String)
