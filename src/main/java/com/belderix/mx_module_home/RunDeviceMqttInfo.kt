/*
 * Requests MQTT connection info for a device and starts an MQTT connection when the response
 * carries data; errors and exceptions are only logged.
 */
package com.belderix.mx_module_home

import android.util.Log

import com.belderix.mx_lib_utils.log.LogUtil
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnSuccess

suspend fun HomeViewModel.getDeviceMqttInfo(deviceId: String, isReconnect: Boolean) {
    LogUtil.d(
        "HomeViewModel",
        "getDeviceMqttInfo: after deviceId = $deviceId, isReconnect = $isReconnect"
    )
    // An empty id returns before any request; isReconnect is only logged here.
    if (deviceId.isEmpty()) return
    deviceRepository.getDeviceMqttInfo(deviceId).suspendOnSuccess {
        val mqttBean = data?.data
        if (mqttBean != null) {
            startToConnectMqtt(mqttBean)
        }
    }.onError {
        Log.d("HomeViewModel", "getDeviceMqttInfo: onError = ${this}")
    }.onException {
        Log.d("HomeViewModel", "getDeviceMqttInfo: onError onException =${this} ")
    }
}
