/*
 * One shared click-action object that device info rows can pass.
 */
package com.belderix.mx_module_device_details.ui.compose

/**
 * Click action that deliberately does nothing.
 */
internal object DeviceInfoModelNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
