/*
 * On a Bluetooth state change, rechecks scan availability and location permission; the state
 * itself is only logged.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.util.Log

fun DeviceLinkVM.onSysBtStateChanged(sysBtState: Boolean) {
    Log.d("DeviceLinkVM", "initObserver: sysBtState = $sysBtState")
    isScanEnabled()
    checkLocationPermission()
}
