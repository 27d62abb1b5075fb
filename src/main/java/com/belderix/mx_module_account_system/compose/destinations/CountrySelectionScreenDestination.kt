/*
 * Declares the country selection destination, which takes no arguments, so its route is just its
 * base route. invoke returns the object itself as the Direction. Content shows
 * CountrySelectionScreen with the navigator and the AccountSystemViewModel from the dependency
 * container.
 */
package com.belderix.mx_module_account_system.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable

import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.CountrySelectionScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CountrySelectionScreenDestination : DirectionDestination {

	@RestrictTo(RestrictTo.Scope.SUBCLASSES)
	override val baseRoute = "country_selection_screen"

	override val route = "country_selection_screen"

	/**
	 * The object is already a Direction, so navigating needs no route string to be built or
	 * serialized.
	 */
	operator fun invoke(): Direction = this

	@Composable
	override fun DestinationScope<Unit>.Content()  {
		val dependenciesContainer = buildDependencies()
		CountrySelectionScreen(
			destinationsNavigator,
			dependenciesContainer.require<AccountSystemViewModel>()
		)
	}
}
