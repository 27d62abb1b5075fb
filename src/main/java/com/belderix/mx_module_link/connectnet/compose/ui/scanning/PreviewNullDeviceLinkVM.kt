/*
 * Provides a function object whose every invocation returns null instead of a DeviceLinkVM.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM

internal object PreviewNullDeviceLinkVM : () -> DeviceLinkVM? {
    override fun invoke(): DeviceLinkVM? = null
}
