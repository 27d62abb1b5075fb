/*
 * Links the route "settings_screen" to SettingsScreen, handing it the scope's navigator and the
 * HomeViewModel required from the destination's dependency container.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.settings.SettingsScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SettingsScreenDestination : DirectionDestination {

    /**
     * Invoking SettingsScreenDestination() returns the object as a Direction, which is the type
     * navigation calls accept.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "settings_screen"

    /**
     * With no arguments to append, route stays identical to baseRoute.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Content extends DestinationScope<Unit>, which supplies both buildDependencies and the
        // destinationsNavigator used below.
        val rootDependenciesContainer: DestinationDependenciesContainer = buildDependencies()
        SettingsScreen(
            destinationsNavigator,
            // The view model comes from the dependencies registered for this destination
            rootDependenciesContainer.require<HomeViewModel>(),
        )
    }
}
