/*
 * Register-screen callback taking no arguments that navigates up one screen through the given
 * navigator.
 */
package com.belderix.mx_module_account_system.compose

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class RegisterContentNavigateUp(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
    }
}
