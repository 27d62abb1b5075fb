/*
 * A single shared click-action object for the device info rows.
 */
package com.belderix.mx_module_device_details.ui.compose

/**
 * Click action that deliberately does nothing.
 */
internal object DeviceInfoH5VersionNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
