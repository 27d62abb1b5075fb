/*
 * Opens the system Wi-Fi settings screen; the new-task flag lets any context start it.
 */
package com.belderix.mx_lib_utils.util

import android.content.Context
import android.content.Intent
import android.provider.Settings

object SystemSetting {
    /**
     * Opens the system Wi-Fi settings.
     */
    fun routerToWiFiSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
