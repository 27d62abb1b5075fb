/*
 * Wrappers are equal only when they hold the same ScannedDeviceInfo instance, since that class
 * does not override equals.
 */
package com.belderix.mx_module_link.connectnet.bean

data class ScannedDeviceInfoWrapped(
    val scannedDeviceInfo:ScannedDeviceInfo
)
