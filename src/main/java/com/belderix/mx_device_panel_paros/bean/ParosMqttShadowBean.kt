/*
 * Maps a device shadow message read by fastjson into a timestamp, a version and a state holding T.
 */
package com.belderix.mx_device_panel_paros.bean

import com.alibaba.fastjson.annotation.JSONField

class ParosMqttShadowBean<T> {

    @JSONField(name = "timestamp")
    var timestamp: Int = 0

    @JSONField(name = "state")
    var state: ParosMqttStateBean<T>? = null

    @JSONField(name = "version")
    var version: Int = 0

    var topic: String? = null
}
