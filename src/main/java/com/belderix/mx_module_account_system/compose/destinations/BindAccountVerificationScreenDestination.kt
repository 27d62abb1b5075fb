/*
 * Declares the navigation destination for the bind-account verification screen, whose one required
 * argument is an AccountOperationRequester carried in the route path. The custom
 * accountOperationRequesterNavType does both directions of conversion. It turns the object into
 * text when invoke builds a Direction, and it restores the object in argsFrom from a Bundle or a
 * SavedStateHandle. Content passes the restored value, the navigator and an AccountSystemViewModel
 * from the dependency container to BindAccountVerificationScreen.
 */
package com.belderix.mx_module_account_system.compose.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.BindAccountVerificationScreen
import com.belderix.mx_module_account_system.compose.navtype.accountOperationRequesterNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object BindAccountVerificationScreenDestination : TypedDestination<BindAccountVerificationScreenDestination.NavArgs> {
    data class NavArgs(val accountOperation: AccountOperationRequester,)

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "bind_account_verification_screen"
    /**
     * The placeholder, the navArgument name and the keys read in argsFrom must all be the same
     * string.
     */
    override val route = "$baseRoute/{accountOperation}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        BindAccountVerificationScreen(
            accountOperation = navArgs.accountOperation,
            navigator = this.destinationsNavigator,
            viewModel = dependenciesContainer.require<AccountSystemViewModel>()
        )
    }
    /**
     * The object becomes text through accountOperationRequesterNavType.serializeValue. That text
     * must parse back through the same type's get and safeGet, or argsFrom fails.
     */
    public operator fun invoke(accountOperation: AccountOperationRequester,): Direction = Direction(
        route = route.replace("{accountOperation}",
        accountOperationRequesterNavType.serializeValue(accountOperation))
    )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(
        navArgs.accountOperation
    )

    /**
     * Registering the custom type tells the navigation library how to decode this path segment.
     */
    override val arguments: List<NamedNavArgument> = listOf(
            navArgument("accountOperation") { type = accountOperationRequesterNavType }
        )

    /**
     * A missing or undecodable value yields null here and throws a RuntimeException, because the
     * screen has no default operation.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        accountOperation = accountOperationRequesterNavType.safeGet(bundle, "accountOperation")
            ?: throw RuntimeException("'accountOperation' argument is mandatory, but was not present!"),
        )
    /**
     * Used when arguments are read from saved state. It applies the same key and the same
     * mandatory check as the Bundle overload.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            accountOperation = accountOperationRequesterNavType.get(savedStateHandle, "accountOperation")
                ?: throw RuntimeException("'accountOperation' argument is mandatory, but was not present!"),
                    )
    }
}
