/*
 * A private action, visible only in this file, that does nothing.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

/**
 * No-op action for previews.
 */
private object PreviewBackClick : () -> Unit {
    override fun invoke() = Unit
}
