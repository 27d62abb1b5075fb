/*
 * Maps the route "open_source_screen" to OpenSourceScreen. The screen receives only the navigator,
 * so unlike the sibling destinations this one builds no dependency container.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.compose.opensource.OpenSourceScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OpenSourceScreenDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "open_source_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The Unit scope has no arguments, so the navigator is the screen's sole input.
        OpenSourceScreen(
            destinationsNavigator
        )
    }
}
