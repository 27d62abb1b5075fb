package com.belderix.mx_lib_base.bean.base

/**
 * Code with which another user binds a shared device.
 */
data class DeviceSharedBindCodeResp(val bindCode: String? = null)
