/*
 * Wraps a no-argument callback so that invoking this object simply calls it.
 */
package com.belderix.mx_module_account_system.compose

internal class CountryBackClick(private val onBackClick: () -> Unit) : () -> Unit {
    override operator fun invoke() = onBackClick()
}
