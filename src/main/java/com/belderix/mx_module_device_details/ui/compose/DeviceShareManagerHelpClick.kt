/*
 * Click handler that reports the fixed type "help" to onItemClick.
 */
package com.belderix.mx_module_device_details.ui.compose

internal class DeviceShareManagerHelpClick(private val onItemClick: (type: String) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onItemClick("help")
    }
}
