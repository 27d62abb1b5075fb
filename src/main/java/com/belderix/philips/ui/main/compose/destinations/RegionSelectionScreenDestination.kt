/*
 * Registers the region selection screen as an argument-free destination whose fixed route leads to
 * RegionSelectionScreen, given the scope's navigator.
 */
package com.belderix.philips.ui.main.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.philips.ui.main.compose.RegionSelectionScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RegionSelectionScreenDestination: DirectionDestination {
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "region_selection_screen"
    override val route: String = baseRoute

    /**
     * Returns the object itself, since with no arguments the destination is its own Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RegionSelectionScreen(
            navigator = destinationsNavigator
        )
    }
}
