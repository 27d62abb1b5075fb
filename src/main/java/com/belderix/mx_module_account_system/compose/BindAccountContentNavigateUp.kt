/*
 * Callback taking no arguments that pops back one screen through the Compose Destinations
 * navigator each time it is invoked.
 */
package com.belderix.mx_module_account_system.compose

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class BindAccountContentNavigateUp(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
    }
}
