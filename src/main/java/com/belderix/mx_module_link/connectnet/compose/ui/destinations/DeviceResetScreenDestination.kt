/*
 * Registers the device-reset screen as an argument-free destination under route
 * device_reset_screen. Its content takes a DeviceLinkVM from the dependency container and passes
 * it, with the navigator, to DeviceResetScreen.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.compose.ui.reset.DeviceResetScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DeviceResetScreenDestination : DirectionDestination {

    public operator fun invoke(): Direction = this

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "device_reset_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // require throws when no DeviceLinkVM was added to the container for this destination.
        DeviceResetScreen(
            deviceNavigator = destinationsNavigator,
            deviceLinkVM = dependenciesContainerBuilder.require<DeviceLinkVM>(),
        )
    }
}
