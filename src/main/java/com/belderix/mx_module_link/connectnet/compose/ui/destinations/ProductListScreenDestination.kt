/*
 * Registers the product-list screen as an argument-free destination under route
 * product_list_screen. Its content takes both the hosting AppCompatActivity and a DeviceLinkVM
 * from the dependency container and passes them, with the navigator, to ProductListScreen.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.destinations

import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.compose.ui.productlist.ProductListScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProductListScreenDestination : DirectionDestination {

    public operator fun invoke(): Direction = this

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "product_list_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // require throws if either the activity or the view model was not added, so the host must
        // supply both.
        ProductListScreen(
            deviceNavigator = destinationsNavigator,
            activity = dependenciesContainerBuilder.require<AppCompatActivity>(),
            deviceLinkVM = dependenciesContainerBuilder.require<DeviceLinkVM>(),
        )
    }
}
