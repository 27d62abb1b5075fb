/*
 * Holds the desired and reported halves of a shadow state, both of type T.
 */
package com.belderix.mx_device_panel_paros.bean

import com.alibaba.fastjson.annotation.JSONField

class ParosMqttStateBean<T>{
    @JSONField(name = "desired")
    var desired: T? = null
    @JSONField(name = "reported")
    var reported: T? = null
}
