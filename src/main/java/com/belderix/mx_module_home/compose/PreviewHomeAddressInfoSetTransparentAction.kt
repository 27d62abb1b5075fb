/*
 * A no-op action: invoking it returns Unit with no side effect.
 */
package com.belderix.mx_module_home.compose

internal object PreviewHomeAddressInfoSetTransparentAction : () -> Unit {
    override fun invoke() = Unit
}
