package com.belderix.mx_lib_base.bean.base

/**
 * Serial number bound to a device.
 */
data class DeviceSNResp(val sn: String? = null)
