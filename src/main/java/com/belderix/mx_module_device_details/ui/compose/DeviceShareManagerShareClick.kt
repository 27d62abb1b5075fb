/*
 * Click handler that reports the fixed type "share" to onItemClick.
 */
package com.belderix.mx_module_device_details.ui.compose

internal class DeviceShareManagerShareClick(private val onItemClick: (type: String) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onItemClick("share")
    }
}
