/*
 * Holds one shared, mutable map of PWMqttClient instances keyed by string.
 */
package com.belderix.mx_lib_mqtt.mqtt

object MqttUtils {
    val mqttClientCacheMap = mutableMapOf<String, PWMqttClient>()
}
