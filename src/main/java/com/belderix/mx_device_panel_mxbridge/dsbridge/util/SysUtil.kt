package com.belderix.mx_device_panel_mxbridge.dsbridge.util

import android.content.Context

/**
 * What the H5 panel tells its page about the app.
 */
object SysUtil {
    /**
     * The running app's package name, the same for any of its contexts.
     */
    fun getPackageName(context: Context): String = context.packageName
}
