/*
 * Defines the argument-free destination for the home screen. Its route is just "home_screen", and
 * Content renders HomeScreen with the scope's navigator and a HomeViewModel taken from the
 * dependency container.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.home.HomeScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object HomeScreenDestination : DirectionDestination {

    /**
     * With no arguments there is no placeholder to fill, so the object itself is returned as the
     * Direction.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "home_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        HomeScreen(
            destinationsNavigator,
            dependencyContainer.require<HomeViewModel>()
        )
    }
}
