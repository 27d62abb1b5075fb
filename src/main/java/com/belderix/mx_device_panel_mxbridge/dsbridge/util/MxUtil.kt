package com.belderix.mx_device_panel_mxbridge.dsbridge.util

/**
 * Keeps the cloud host for the device panels; the main screen hands it over when it starts.
 */
object MxUtil {
    /**
     * Only init sets it; until then it holds no host.
     */
    var host: String = ""
        private set

    fun init(host: String) {
        this.host = host
    }
}
