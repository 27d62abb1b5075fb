/*
 * Checks connectivity through the deprecated activeNetworkInfo; with no active network, the
 * null-safe comparison yields false.
 */
package com.belderix.mx_lib_utils.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /**
     * Whether a network is connected.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }
}
