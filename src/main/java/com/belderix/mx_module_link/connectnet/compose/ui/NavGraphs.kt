/*
 * Declares the root navigation graph, listing nine screen destinations and making the product list
 * the place where navigation begins. It has no nested graphs, so every route lookup goes through
 * the one flat map that NavGraph builds from this list.
 */
package com.belderix.mx_module_link.connectnet.compose.ui

import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceProvisionScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceRenameScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceResetScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ProductDetailScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ProductListScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.SearchProductScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.SelectedProductScanningScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.WiFiInfoInputScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ZhilongDeviceProvisionScreenDestination

object NavGraphs {
    /**
     * A destination left out of this list gets no entry in destinationsByRoute, so its route
     * cannot be found in this graph.
     */
    val root =
        NavGraph(
            route = "root",
            startRoute = ProductListScreenDestination,
            destinations =
                listOf(
                    WiFiInfoInputScreenDestination,
                    ProductDetailScreenDestination,
                    ProductListScreenDestination,
                    DeviceProvisionScreenDestination,
                    ZhilongDeviceProvisionScreenDestination,
                    DeviceRenameScreenDestination,
                    DeviceResetScreenDestination,
                    SelectedProductScanningScreenDestination,
                    SearchProductScreenDestination,
                ),
        )
}
