/*
 * Private handler for scanned-device clicks that ignores the given device and does nothing.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo

private object PreviewScannedItemClick : (ScannedDeviceInfo) -> Unit {
    override fun invoke(it: ScannedDeviceInfo) = Unit
}
