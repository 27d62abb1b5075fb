/*
 * A no-op action: invoking it does nothing and returns Unit.
 */
package com.belderix.mx_module_home.compose

internal object HomeAddressInfoSetPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
