/*
 * A single shared back-action object for device-detail previews.
 */
package com.belderix.mx_module_device_details.ui.compose

/**
 * Preview no-op callback; invoking it has no effect.
 */
object DeviceDetailContentPreviewBackNoop : () -> Unit {
    override fun invoke() { }
}
