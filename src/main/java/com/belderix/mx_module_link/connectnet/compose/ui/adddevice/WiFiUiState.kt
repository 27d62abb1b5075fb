package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

/**
 * What the Wi-Fi input screen shows about the phone's current Wi-Fi.
 */
sealed class WiFiUiState {
    /**
     * @param getWifiSSIDSuccess whether the SSID of the connected Wi-Fi could be read
     * @param is24GWiFi whether that Wi-Fi is a 2.4 GHz network (devices can't join 5 GHz ones)
     */
    data class WiFiStatus(
        val ssid: String?,
        val password: String?,
        val getWifiSSIDSuccess: Boolean,
        val is24GWiFi: Boolean,
        val isConnectedWiFi: Boolean?
    ) : WiFiUiState() {
        /**
         * This is false when the connection is absent or unknown (null). Only a known connection
         * to a network other than 2.4 GHz counts as 5 GHz.
         */
        val is5GWiFi: Boolean
            get() = isConnectedWiFi == true && !is24GWiFi
    }
}
