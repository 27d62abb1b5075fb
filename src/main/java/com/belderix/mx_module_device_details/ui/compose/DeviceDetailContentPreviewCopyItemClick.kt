/*
 * A shared string callback object for previews, with no lambda allocation.
 */
package com.belderix.mx_module_device_details.ui.compose

/**
 * Preview item-click handler that ignores the passed string.
 */
object DeviceDetailContentPreviewCopyItemClick : (String) -> Unit {
    override fun invoke(it: String) { }
}
