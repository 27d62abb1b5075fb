/*
 * Registers the shop screen as a navigation destination with the fixed route "shop_screen" and no
 * arguments. It renders ShopScreen with the scope's navigator and a HomeViewModel taken from the
 * destination's dependency container.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.ShopScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ShopScreenDestination : DirectionDestination {

    /**
     * The object itself serves as the Direction, because the route has no argument placeholders to
     * fill.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "shop_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        ShopScreen(
            navigator = destinationsNavigator,
            homeViewModel = dependencyContainer.require<HomeViewModel>()
        )
    }
}
