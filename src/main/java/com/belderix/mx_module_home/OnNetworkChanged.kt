/*
 * On a network change, logs the event and asks the view model to reconnect its disconnected MQTT
 * clients.
 */
package com.belderix.mx_module_home

import android.util.Log

fun HomeViewModel.onNetworkChanged() {
    Log.d("HomeViewModel", "initDataObserver: network changed, checking mqtt connections...")
    reconnectDisconnectedMqtt()
}
