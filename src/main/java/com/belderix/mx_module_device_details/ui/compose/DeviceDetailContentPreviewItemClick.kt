/*
 * One shared string callback object for device-detail preview item clicks.
 */
package com.belderix.mx_module_device_details.ui.compose

/**
 * Preview item-click handler that ignores the passed string.
 */
object DeviceDetailContentPreviewItemClick : (String) -> Unit {
    override fun invoke(it: String) { }
}
