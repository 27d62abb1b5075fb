/*
 * Registers the scanning screen for a chosen product as an argument-free destination under route
 * selected_product_scanning_screen. Its content takes a DeviceLinkVM and the hosting
 * AppCompatActivity from the dependency container and passes them, with the navigator, to
 * SelectedProductScanningScreen.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.destinations

import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.compose.ui.scanning.SelectedProductScanningScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SelectedProductScanningScreenDestination : DirectionDestination {

    public operator fun invoke(): Direction = this

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "selected_product_scanning_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // require throws if either dependency was not added, so the host must supply both the
        // activity and the view model.
        SelectedProductScanningScreen(
            deviceNavigator = destinationsNavigator,
            deviceLinkVM = dependenciesContainerBuilder.require<DeviceLinkVM>(),
            activity = dependenciesContainerBuilder.require<AppCompatActivity>(),
        )
    }
}
