/*
 * A function object whose invocation does nothing, for no-argument callbacks.
 */
package com.belderix.mx_module_device_details.ui.compose

object DeviceDetailScreenNoop11 : () -> Unit {
    override fun invoke() { }
}
