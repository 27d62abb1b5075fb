/*
 * Click handler that reports the fixed type "user_manager" to onItemClick.
 */
package com.belderix.mx_module_device_details.ui.compose

internal class DeviceShareManagerUserManagerClick(private val onItemClick: (type: String) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onItemClick("user_manager")
    }
}
