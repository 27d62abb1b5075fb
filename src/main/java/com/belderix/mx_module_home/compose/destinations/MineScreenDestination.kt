/*
 * Ties the route "mine_screen" to MineScreen, passing it the scope's navigator and a HomeViewModel
 * required from the dependency container that Content builds.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.mine.MineScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object MineScreenDestination : DirectionDestination {

    /**
     * Calling MineScreenDestination() yields this same object as a Direction for navigation calls.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "mine_screen"

    /**
     * The route carries no argument placeholders, so it equals baseRoute.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val rootDependenciesContainer: DestinationDependenciesContainer = buildDependencies()
        MineScreen(
            destinationsNavigator,
            // The view model comes from the dependencies registered for this destination
            rootDependenciesContainer.require<HomeViewModel>(),
        )
    }
}
