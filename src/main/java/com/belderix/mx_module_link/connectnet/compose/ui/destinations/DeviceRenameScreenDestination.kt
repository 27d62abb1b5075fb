/*
 * Registers the device-rename screen as an argument-free destination under route
 * device_rename_screen. Its content takes both a DeviceLinkVM and a ZhiLongDeviceLinkVM from the
 * dependency container and passes them, with the navigator, to DeviceRenameScreen.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ZhiLongDeviceLinkVM
import com.belderix.mx_module_link.connectnet.compose.ui.rename.DeviceRenameScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DeviceRenameScreenDestination : DirectionDestination {

    public operator fun invoke(): Direction = this

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "device_rename_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // require throws if either view model is missing, so the host must add both, even when
        // only one kind of device is being linked.
        DeviceRenameScreen(
            navigator = destinationsNavigator,
            deviceLinkVM = dependenciesContainerBuilder.require<DeviceLinkVM>(),
            zhiDeviceLinkVM = dependenciesContainerBuilder.require<ZhiLongDeviceLinkVM>(),
        )
    }
}
