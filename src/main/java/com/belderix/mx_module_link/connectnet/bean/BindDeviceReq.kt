/*
 * Request body of a device ID and registration ID; push_type defaults to "android".
 */
package com.belderix.mx_module_link.connectnet.bean

data class BindDeviceReq(
    val push_type: String = "android",
    val device_id: String,
    val registration_id: String
)
