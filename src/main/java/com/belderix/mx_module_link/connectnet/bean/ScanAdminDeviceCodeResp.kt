/*
 * Groups one device's binding details (type, time, role, end user, model, name and app id) as
 * read-only values, with data-class equality and copy.
 */
package com.belderix.mx_module_link.connectnet.bean

data class ScanAdminDeviceCodeResp(
    val binding_type: String,
    val binding_time: String,
    val device_id: String,
    val binding_role: Int,
    val enduser_id: Long,
    val modelid: String,
    val name: String,
    val app_id: String,
)
