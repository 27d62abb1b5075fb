/*
 * A private action, visible only in this file, that does nothing.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

/**
 * No-op action for previews.
 */
private object PreviewScanSelectedProduct : () -> Unit {
    override fun invoke() = Unit
}
