/*
 * Callback that pushes the country selection screen onto the navigation stack. The destination is
 * an object with no arguments, so every call navigates the same way.
 */
package com.belderix.mx_module_account_system.compose

import com.belderix.mx_module_account_system.compose.destinations.CountrySelectionScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class BindAccountContentOpenCountrySelection(
    private val navigator: DestinationsNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(CountrySelectionScreenDestination)
    }
}
