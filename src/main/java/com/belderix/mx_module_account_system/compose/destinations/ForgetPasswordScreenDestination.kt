/*
 * Registers the forget-password screen as a navigation destination that takes no arguments, so its
 * route is just the base route. When shown, Content builds the destination's dependencies and
 * passes the navigator and the AccountSystemViewModel to ForgetPasswordScreen.
 */
package com.belderix.mx_module_account_system.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.ForgetPasswordScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ForgetPasswordScreenDestination : DirectionDestination {

    /**
     * Returns the object itself, so callers navigate with ForgetPasswordScreenDestination() and
     * there are no route placeholders to fill.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "forget_password_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        ForgetPasswordScreen(
            destinationsNavigator,
            dependencyContainer.require<AccountSystemViewModel>()
        )
    }
}
