/*
 * Registers the display settings screen as a destination without arguments whose object is its own
 * navigation Direction. It renders the screen with the navigator and a HomeViewModel taken from
 * the destination's dependencies.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.display.DisplaySettingScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DisplaySettingScreenDestination : DirectionDestination {
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "display_setting_screen"
    /**
     * With no arguments, the route is just the base route.
     */
    override val route: String = baseRoute

    operator fun invoke(): Direction {
        return this
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val container = buildDependencies()
        val model: HomeViewModel = container.require()
        DisplaySettingScreen(destinationsNavigator, model)
    }

}
