package com.belderix.mx_module_link.connectnet.wifiprovision

/**
 * 配网失败原因描述
 */
object ProvisionFailReason {

    /**
     * 配网超时
     */
    const val PROVISION_TIMEOUT = "provision timeout"

    /**
     * 建立socket连接失败
     */
    const val SOCKET_CONNECT_FAILED = "socket connect failed"

    /**
     * 接受UDP响应失败
     */
    const val UDP_RECEIVE_FAILED = "UDP receive info failed"

    /**
     * 获取手机wifi连接节点失败
     */
    const val ON_UNAVAILABLE = "on_unavailable"

    /**
     * wifi扫描未找到设备
     */
    const val ON_SCAN_OVER = "on_scan_over"

    /**
     * wifi丢失连接
     */
    const val ON_LOST_CONNECTION = "on_lost_connection"
}
