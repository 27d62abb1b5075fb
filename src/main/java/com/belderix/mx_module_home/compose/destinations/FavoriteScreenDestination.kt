/*
 * Defines the favorites screen destination, which needs no arguments, so the object itself is
 * returned as the Direction to navigate to.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.FavoriteScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object FavoriteScreenDestination : DirectionDestination {
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "favorite_screen"
    override val route: String = baseRoute

    /**
     * Calling FavoriteScreenDestination() yields this same object.
     */
    operator fun invoke(): Direction {
        return this
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val container = buildDependencies()
        // The HomeViewModel must already be provided to this destination's dependency container.
        val model: HomeViewModel = container.require()
        FavoriteScreen(destinationsNavigator, model)
    }
}
