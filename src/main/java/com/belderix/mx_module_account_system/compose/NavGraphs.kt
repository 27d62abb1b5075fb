/*
 * Declares the module's single navigation graph, named root, which starts at the login screen and
 * registers eleven screen destinations. NavGraph indexes these destinations by route, so a
 * destination missing from this list cannot be found by its route.
 */
package com.belderix.mx_module_account_system.compose

import com.belderix.mx_module_account_system.compose.destinations.AccountAndSecurityScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.BindAccountScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.BindAccountVerificationScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.CodeVerificationScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.CountrySelectionScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.DeleteAccountAttentionScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.DeleteOrChangePasswordScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.ForgetPasswordScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.LoginScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.PasswordSettingScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.RegisterScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.TypedDestination

/**
 * A singleton, so the root NavGraph and its route map are built once and shared.
 */
internal object NavGraphs {

    /**
     * No nestedNavGraphs are passed, so the default empty list applies. LoginScreenDestination is
     * both the startRoute and an entry in the list, so its route resolves in destinationsByRoute.
     * Four entries have no branch in navArgs: AccountAndSecurity, CountrySelection, ForgetPassword
     * and Login.
     */
    val root = NavGraph(
        route = "root",
        startRoute = LoginScreenDestination,
        destinations = listOf<TypedDestination<*>>(
            AccountAndSecurityScreenDestination,
            CodeVerificationScreenDestination,
            BindAccountVerificationScreenDestination,
            CountrySelectionScreenDestination,
            DeleteAccountAttentionScreenDestination,
            DeleteOrChangePasswordScreenDestination,
            ForgetPasswordScreenDestination,
            LoginScreenDestination,
            PasswordSettingScreenDestination,
            RegisterScreenDestination,
            BindAccountScreenDestination
        )
    )
}
