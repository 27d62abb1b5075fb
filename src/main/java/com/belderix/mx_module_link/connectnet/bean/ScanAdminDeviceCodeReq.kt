package com.belderix.mx_module_link.connectnet.bean

/**
 * @desc 扫描设备管理员码的接口请求参数
 */
data class ScanAdminDeviceCodeReq(
    val push_type: String,
    val device_id: String,
    val vercode: String,
    val registration_id: String
)
