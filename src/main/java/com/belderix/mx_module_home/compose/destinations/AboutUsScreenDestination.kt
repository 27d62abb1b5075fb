/*
 * Defines the argument-free about-us destination. Its content takes HomeViewModel from the scope's
 * dependency container and passes it, with the navigator, to AboutUsScreen.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.about.AboutUsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AboutUsScreenDestination : DirectionDestination {
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "about_us_screen"

    /**
     * The route takes no arguments, so it is just the base route.
     */
    override val route: String = baseRoute

    /**
     * Returns this object, so AboutUsScreenDestination() can be passed wherever a Direction is
     * needed.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        AboutUsScreen(
            destinationsNavigator,
            dependencyContainer.require<HomeViewModel>()
        )
    }
}
