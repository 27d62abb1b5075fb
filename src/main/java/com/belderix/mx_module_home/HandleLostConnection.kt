/*
 * Requests fresh MQTT info for a device that has lost its connection, and ignores an empty device
 * id.
 */
package com.belderix.mx_module_home

import android.util.Log

fun HomeViewModel.handleLostConnection(value: String) {
    if (value.isNotEmpty()) {
        Log.d("HomeViewModel", "initDataObserver: mLostConnectionDeviceFlow: deviceId = $value")
        getDeviceMqttInfo(value, true)
    }
}
