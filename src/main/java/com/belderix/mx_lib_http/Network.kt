/*
 * Reports the active network's state, querying ConnectivityManager afresh on every property read.
 */
package com.belderix.mx_lib_http

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * Connectivity of the device's active network.
 */
@Suppress("DEPRECATION")
class Network(val context: Context) : NetworkConnectivity {
    override val networkInfo: NetworkInfo?
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    /**
     * False when no network is active, because a null networkInfo fails the == true test.
     */
    override val isConnected: Boolean
        get() = networkInfo?.isConnected == true
}
