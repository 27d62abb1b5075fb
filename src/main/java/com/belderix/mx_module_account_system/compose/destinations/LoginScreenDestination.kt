/*
 * Declares the login screen as a navigation destination with no arguments, routed by its fixed
 * base route. Content resolves AccountSystemViewModel from the dependency container and renders
 * LoginScreen with the navigator.
 */
package com.belderix.mx_module_account_system.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.LoginScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LoginScreenDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "login_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The view model comes from the container built here, not from a parameter.
        val dependencyContainer = buildDependencies()
        LoginScreen(
            destinationsNavigator,
            dependencyContainer.require<AccountSystemViewModel>()
        )
    }
}
