/*
 * Parcelable data holder for an MQTT connection's path, host, endpoint, credentials, client and
 * device IDs, and the list of property names to listen for.
 */
package com.belderix.mx_lib_mqtt.mqtt.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PWMqttHostBean(
    var path:String? = null,
    var host:String? = null,
    var username:String = "",
    var password:String = "",
    var endpoint:String? = null,
    var client_id:String = "",
    var device_id: String = "",
    val listenedPropertys: MutableList<String> = mutableListOf()
):Parcelable {

    // 不输出 username 和 password
    override fun toString(): String {
        // Credentials are left out so that logging this object does not expose them; all other
        // fields are included.
        return "PWMqttHostBean(path=$path, host=$host, endpoint=$endpoint, client_id=$client_id" +
                ", device_id=$device_id, listenedPropertys=$listenedPropertys)"
    }
}
