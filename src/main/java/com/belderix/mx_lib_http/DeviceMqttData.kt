/*
 * Carries a device id and a raw MQTT payload as a value that never compares equal, not even to
 * itself.
 */
package com.belderix.mx_lib_http

import kotlin.random.Random

/**
 * 设备详情，mqtt数据活状态
 */
data class DeviceMqttData(
    val deviceId:String,
    val mqttData:String
){
    /**
     * Because of this, a holder that skips equal values, such as StateFlow, emits every new
     * instance.
     */
    override fun equals(other: Any?): Boolean {

        //返回false, 来保证每次都是新数据
        return false
    }

    override fun hashCode(): Int {

        return Random.nextInt()
    }
}
