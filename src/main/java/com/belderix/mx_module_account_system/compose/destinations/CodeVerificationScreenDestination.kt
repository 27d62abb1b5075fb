/*
 * Declares the navigation destination for the code verification screen, which takes one required
 * AccountOperationRequester argument carried in the route path. invoke turns the argument into a
 * Direction by serializing it with accountOperationRequesterNavType into the segment that fills
 * the {accountOperation} placeholder. argsFrom reads it back through the same nav type from a
 * Bundle or a SavedStateHandle. Content then shows CodeVerificationScreen with that argument, the
 * navigator and the AccountSystemViewModel taken from the dependency container.
 */
package com.belderix.mx_module_account_system.compose.destinations

import android.os.Bundle

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument

import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.CodeVerificationScreen
import com.belderix.mx_module_account_system.compose.navtype.accountOperationRequesterNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CodeVerificationScreenDestination : TypedDestination<CodeVerificationScreenDestination.NavArgs> {

	@RestrictTo(RestrictTo.Scope.SUBCLASSES)
	override val baseRoute = "code_verification_screen"

	/**
	 * The placeholder name must match the key given to navArgument and read in both argsFrom
	 * methods, or the value is not found and argsFrom throws.
	 */
	override val route = "code_verification_screen/{accountOperation}"

	override val arguments get() = listOf(
		navArgument("accountOperation") {
			type = accountOperationRequesterNavType
		},
	)

	override operator fun invoke(navArgs: NavArgs): Direction {
		// Delegates to the single-argument invoke, so both entry points build the same route
		// string.
		return invoke(navArgs.accountOperation)
	}

	operator fun invoke(accountOperation: AccountOperationRequester) : Direction {
		// Encoding and decoding both use accountOperationRequesterNavType, so the segment written
		// here is the one argsFrom parses.
		return Direction("$baseRoute/${accountOperationRequesterNavType.serializeValue(accountOperation)}")
	}

	@Composable
	override fun DestinationScope<NavArgs>.Content()  {
		val dependenciesContainer = buildDependencies()
		CodeVerificationScreen(
			navArgs.accountOperation,
			destinationsNavigator,
			dependenciesContainer.require<AccountSystemViewModel>()
		)
	}

	override fun argsFrom(bundle: Bundle?): NavArgs {
		val accountOperation: AccountOperationRequester? = accountOperationRequesterNavType.safeGet(
			bundle,
			"accountOperation",
		)
		// A missing or undecodable argument is rejected here, so NavArgs never holds null.
		if (accountOperation == null) {
			throw RuntimeException("'accountOperation' argument is mandatory, but was not present!")
		}
		return NavArgs(
				accountOperation = accountOperation,
		)
	}

	override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
		val accountOperation: AccountOperationRequester? = accountOperationRequesterNavType.get(
			savedStateHandle,
			"accountOperation",
		)
		// Same rule as the Bundle path: a missing value throws instead of creating NavArgs.
		if (accountOperation == null) {
			throw RuntimeException("'accountOperation' argument is mandatory, but was not present!")
		}
		return NavArgs(
				accountOperation = accountOperation,
		)
	}

	data class NavArgs(
		val accountOperation: AccountOperationRequester,
	)
}
