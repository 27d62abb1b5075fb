/*
 * Registers the user manager screen as a navigation destination without arguments, and builds it
 * with a DeviceDetailViewModel taken from the destination's dependency container.
 */
package com.belderix.mx_module_device_details.ui.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.compose.UserManagerScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object UserManagerScreenDestination : DirectionDestination {

    /**
     * The object itself serves as the Direction, so callers navigate with
     * UserManagerScreenDestination().
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "user_manager_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The DeviceDetailViewModel must be available from this container before the screen is
        // composed.
        val dependencyContainer = buildDependencies()
        UserManagerScreen(
            destinationsNavigator,
            dependencyContainer.require<DeviceDetailViewModel>()
        )
    }
}
