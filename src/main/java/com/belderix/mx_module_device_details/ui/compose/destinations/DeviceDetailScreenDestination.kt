/*
 * Registers the device detail screen as a navigation destination that takes no arguments. Its
 * Content builds this scope's dependency container and passes the screen the navigator, the
 * hosting activity and the DeviceDetailViewModel taken from that container.
 */
package com.belderix.mx_module_device_details.ui.compose.destinations

import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.compose.DeviceDetailScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DeviceDetailScreenDestination : DirectionDestination {

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "device_detail_screen"

    /**
     * With no arguments, the route is the same as the base route, so "device_detail_screen" alone
     * reaches this screen.
     */
    override val route = baseRoute

    /**
     * Returning the object itself works because this destination is already a Direction whose
     * route has nothing to fill in.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        val destinationsNavigator = destinationsNavigator
        DeviceDetailScreen(
            destinationsNavigator,
            dependenciesContainer.require<AppCompatActivity>(),
            dependenciesContainer.require<DeviceDetailViewModel>(),
        )
    }
}
