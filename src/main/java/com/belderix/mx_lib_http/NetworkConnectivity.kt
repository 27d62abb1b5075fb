/*
 * Contract exposing current network info, which may be null, and a connected flag.
 */
package com.belderix.mx_lib_http

import android.net.NetworkInfo

interface NetworkConnectivity {
    val networkInfo: NetworkInfo?
    val isConnected: Boolean
}
