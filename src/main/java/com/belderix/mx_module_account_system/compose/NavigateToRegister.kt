/*
 * Wraps a navigator as a () -> Unit callback that opens the register screen.
 */
package com.belderix.mx_module_account_system.compose

import com.belderix.mx_module_account_system.compose.destinations.RegisterScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class NavigateToRegister(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() {
        // Passing null opens registration without the ThirdLoginReq that ThirdLoginResultCollector
        // supplies for code 1201.
        navigator.navigate(
            RegisterScreenDestination(
                null
            )
        )
    }
}
