/*
 * Defines the destination for the screen that offers account deletion or a password change, keyed
 * by one AccountOperationRequester. It works the same way as the attention-screen destination. The
 * requester is serialized into the route path when a Direction is built. It is restored from a
 * Bundle or SavedStateHandle into NavArgs, and either path throws if it is absent. Content passes
 * it to DeleteOrChangePasswordScreen with the navigator and the AccountSystemViewModel.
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
import com.belderix.mx_module_account_system.compose.DeleteOrChangePasswordScreen
import com.belderix.mx_module_account_system.compose.navtype.accountOperationRequesterNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DeleteOrChangePasswordScreenDestination : TypedDestination<DeleteOrChangePasswordScreenDestination.NavArgs> {
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String= "delete_or_change_password_screen"
    /**
     * {accountOperation} must match the navArgument name and the keys used in argsFrom.
     */
    override val route: String= "$baseRoute/{accountOperation}"
    override val arguments: List<NamedNavArgument> 
        get()= listOf(
            navArgument("accountOperation") {
                type= accountOperationRequesterNavType
            }, 
        )
    operator fun invoke(accountOperation: AccountOperationRequester): Direction {
        // The result is baseRoute, a slash, then the serialized requester, which matches the route
        // pattern.
        return Direction("$baseRoute/${accountOperationRequesterNavType.serializeValue(accountOperation)}")
    }
    
    override operator fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.accountOperation)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val accountOperation = accountOperationRequesterNavType.safeGet(bundle, "accountOperation")
        // Without the argument there is no valid NavArgs, so this throws a RuntimeException.
        if (accountOperation == null) {
           throw RuntimeException("'accountOperation' argument is mandatory, but was not present!")
        }
        return NavArgs(accountOperation= accountOperation)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val accountOperation = accountOperationRequesterNavType.get(savedStateHandle, "accountOperation")
        if (accountOperation == null) {
           throw RuntimeException("'accountOperation' argument is mandatory, but was not present!")
        }
        return NavArgs(accountOperation= accountOperation)
    }

    data class NavArgs(
      val accountOperation: AccountOperationRequester,
    )

    @Composable 
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (accountOperation) = navArgs
        /**
         * This screen takes the navigator and view model first and the requester last.
         */
        DeleteOrChangePasswordScreen(destinationsNavigator, dependenciesContainer.require<AccountSystemViewModel>(), accountOperation)
    }
}
