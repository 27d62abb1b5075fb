/*
 * Holds this module's single graph: five screen destinations under the route "root", opening on
 * the device detail screen.
 */
package com.belderix.mx_module_device_details.ui.compose

import com.belderix.mx_module_device_details.ui.compose.destinations.DeviceDetailScreenDestination
import com.belderix.mx_module_device_details.ui.compose.destinations.DeviceQRCodeShowScreenDestination
import com.belderix.mx_module_device_details.ui.compose.destinations.DeviceRoomScreenDestination
import com.belderix.mx_module_device_details.ui.compose.destinations.RoomManagerScreenDestination
import com.belderix.mx_module_device_details.ui.compose.destinations.UserManagerScreenDestination

object NavGraphs {

    /**
     * Default graph for the deprecated lookup helpers; its route map is built from this list once,
     * when the object is first accessed.
     */
    val root =
        NavGraph(
            route = "root",
            startRoute = DeviceDetailScreenDestination,
            destinations = listOf(
                DeviceDetailScreenDestination,
                DeviceQRCodeShowScreenDestination,
                DeviceRoomScreenDestination,
                RoomManagerScreenDestination,
                UserManagerScreenDestination,
            ),
        )
}
