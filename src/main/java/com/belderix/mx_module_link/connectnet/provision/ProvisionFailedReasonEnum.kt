package com.belderix.mx_module_link.connectnet.provision

/**
 * 失败原因到底是什么
 */
enum class ProvisionFailedReasonEnum {
    // 绑定失败
    BIND_FAILED,

    // 多次配网失败，表征设备弱
    DEVICE_WEAK,

    // 连接设备热点失败
    CONNECT_FAILED,

    // 手机未连接Wi-Fi
    NO_WIFI
}
