package com.belderix.mx_module_link.connectnet.bean

/**
 * 回应设备的Ping包，并接受回应包
 * mac          secondMac 设备的secondaryMAC
 * modelID      protocolOrModule 设备模组
 * */
data class PingBean(
    val mac: String,
    val modelID: String
)
