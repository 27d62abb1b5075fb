/*
 * Defines the argument-free destination for the filters list. Its route is just "filters_screen",
 * and Content renders FiltersScreen with the scope's navigator and a HomeViewModel taken from the
 * dependency container.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.filter.FiltersScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object FiltersScreenDestination : DirectionDestination {

    /**
     * With no arguments there is no placeholder to fill, so the object itself is returned as the
     * Direction.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "filters_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        FiltersScreen(
            destinationsNavigator,
            dependencyContainer.require<HomeViewModel>()
        )
    }
}
