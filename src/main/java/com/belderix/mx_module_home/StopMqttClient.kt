/*
 * Stops the MQTT client if one is given and swallows any exception, then always waits 200 ms.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_mqtt.mqtt.PWMqttClient
import kotlinx.coroutines.delay

internal suspend fun stopMqttClient(client: PWMqttClient?) {
    try {
        client?.stop()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    delay(200)
}
