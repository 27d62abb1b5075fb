/*
 * Declares the password-setting destination, whose route carries one mandatory
 * AccountOperationRequester. Building a Direction serializes that value into the path segment
 * matched by the {accountOperation} placeholder. The arguments list tells navigation to parse that
 * segment with the same nav type. The argsFrom overloads turn it back into NavArgs, and Content
 * passes the operation, navigator and view model to PasswordSettingScreen.
 */
package com.belderix.mx_module_account_system.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.PasswordSettingScreen
import com.belderix.mx_module_account_system.compose.navtype.accountOperationRequesterNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle

object PasswordSettingScreenDestination : TypedDestination<PasswordSettingScreenDestination.NavArgs> {

    /**
     * Unwraps NavArgs so that both entry points build the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.accountOperation)

    /**
     * For example, the result is "password_setting_screen/" followed by the serialized operation.
     * The serializer and the nav type's parser must agree, or the argument will not round-trip.
     */
    operator fun invoke(accountOperation: AccountOperationRequester): Direction {
        return Direction(
            baseRoute + "/" + accountOperationRequesterNavType.serializeValue(accountOperation)
        )
    }

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "password_setting_screen"

    /**
     * The placeholder name must match the navArgument name and the "accountOperation" keys read in
     * argsFrom.
     */
    override val route = "$baseRoute/{accountOperation}"

    override val arguments
        get() = listOf(
            navArgument("accountOperation") {
                type = accountOperationRequesterNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructures the single property of NavArgs.
        val (accountOperation) = navArgs
        PasswordSettingScreen(
            accountOperation,
            destinationsNavigator,
            dependencyContainer.require<AccountSystemViewModel>()
        )
    }

    /**
     * If the nav type yields null for the bundle, this throws instead of using a default, because
     * the screen cannot work without an operation.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            accountOperationRequesterNavType.safeGet(bundle, "accountOperation")
                ?: throw RuntimeException("'accountOperation' argument is mandatory, but was not present!")
        )
    }

    /**
     * This overload applies the same mandatory rule when the argument is read from a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            accountOperationRequesterNavType.get(savedStateHandle, "accountOperation")
                ?: throw RuntimeException("'accountOperation' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val accountOperation: AccountOperationRequester
    )
}
