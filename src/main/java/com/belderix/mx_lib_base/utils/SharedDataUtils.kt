/*
 * Holds process-wide mutable state: MQTT JSON objects keyed by string, and the H5 version
 * currently in use.
 */
package com.belderix.mx_lib_base.utils

import com.google.gson.JsonObject

object SharedDataUtils {

    /**
     * 存放设备详情的 MQTT 数据
     */
    val deviceMqttDataCacheMap = mutableMapOf<String,JsonObject>()

    /**
     * 当前使用的H5版本号
     */
    var deviceDetailsH5Version = ""

}
