/*
 * Declares the navigation destination for the bind-account screen, which carries one required
 * boolean, isBindPhone, as a route path segment. Callers build a Direction with invoke, which
 * writes the flag into the route template. The navigation library reads it back through argsFrom
 * from either a Bundle or a SavedStateHandle. Content then shows BindAccountScreen with the flag
 * and an AccountSystemViewModel taken from the destination's dependency container.
 */
package com.belderix.mx_module_account_system.compose.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.BindAccountScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object BindAccountScreenDestination : TypedDestination<BindAccountScreenDestination.NavArgs> {
    data class NavArgs(val isBindPhone: Boolean,)

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "bind_account_screen"
    /**
     * The placeholder name must match the navArgument name and the text replaced in invoke, or the
     * value is never found.
     */
    override val route = "$baseRoute/{isBindPhone}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        BindAccountScreen(
            navigator = this.destinationsNavigator,
            viewModel = dependenciesContainer.require<AccountSystemViewModel>(),
            isBindPhone = navArgs.isBindPhone
        )
    }
    /**
     * For example, invoke(true) swaps the placeholder for DestinationsBooleanNavType's text form
     * of true, giving bind_account_screen/ followed by that text.
     */
    public operator fun invoke(isBindPhone: Boolean,): Direction = Direction(
        route = route.replace("{isBindPhone}",
        DestinationsBooleanNavType.serializeValue(isBindPhone))
    )

    /**
     * Delegates so both builders share one serialization path.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(
        navArgs.isBindPhone
    )

    override val arguments: List<NamedNavArgument> = listOf(
            navArgument("isBindPhone") { type = DestinationsBooleanNavType }
        )

    /**
     * The flag has no default, so a null from safeGet throws a RuntimeException instead of being
     * guessed.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        isBindPhone = DestinationsBooleanNavType.safeGet(bundle, "isBindPhone")
            ?: throw RuntimeException("'isBindPhone' argument is mandatory, but was not present!"),
        )
    /**
     * Mirrors the Bundle overload, with the same key and the same failure on absence.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            isBindPhone = DestinationsBooleanNavType.get(savedStateHandle, "isBindPhone")
                ?: throw RuntimeException("'isBindPhone' argument is mandatory, but was not present!"),
                    )
    }
}
