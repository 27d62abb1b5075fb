/*
 * Sends a status query to the device's MQTT client if BaseApplication has one for that id, and
 * otherwise does nothing.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.application.BaseApplication

fun sendQueryStatusToDevice(deviceId: String) {
    if (BaseApplication.getMqttClientByDeviceId(deviceId) != null) {
        BaseApplication.getMqttClientByDeviceId(deviceId)?.sendQueryStatus()
    }
}
