/*
 * Wraps a navigator as a no-argument function that opens the forgot-password screen, so it can be
 * passed wherever a () -> Unit callback is expected.
 */
package com.belderix.mx_module_account_system.compose

import com.belderix.mx_module_account_system.compose.destinations.ForgetPasswordScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class NavigateToForgetPassword(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(
            ForgetPasswordScreenDestination
        )
    }
}
