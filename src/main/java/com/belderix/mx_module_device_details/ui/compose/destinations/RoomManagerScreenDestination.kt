/*
 * Defines the room manager screen destination, which takes no arguments. Its route is just
 * baseRoute, and invoke returns the object itself as the Direction. Content gets a
 * DeviceDetailViewModel from the destination's dependencies and passes it with the navigator to
 * RoomManagerScreen.
 */
package com.belderix.mx_module_device_details.ui.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.compose.RoomManagerScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RoomManagerScreenDestination :
    DirectionDestination {
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "room_manager_screen"

    override val route: String = baseRoute

    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependency_1 = buildDependencies().require<DeviceDetailViewModel>()
        RoomManagerScreen(navigator = destinationsNavigator, viewModel = dependency_1)
    }

}
