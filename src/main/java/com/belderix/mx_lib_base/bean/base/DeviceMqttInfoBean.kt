package com.belderix.mx_lib_base.bean.base

/**
 * MQTT broker of a device (GET /api/app/devices/{id}/mqtt) and the property keys to listen to.
 */
data class DeviceMqttInfoBean(
    val clientID: String = "",
    val deviceId: String = "",
    val host: String? = null,
    val path: String? = null,
    val endpoint: String? = null,
    val userName: String? = null,
    val password: String? = null,
    val showKeyList: List<String>? = null
)
