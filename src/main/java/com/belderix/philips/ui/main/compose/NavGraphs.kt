package com.belderix.philips.ui.main.compose

import com.belderix.philips.ui.main.compose.destinations.RegionSelectionScreenDestination

/**
 * The region selection graph: one screen, its start.
 */
object NavGraphs {

    /**
     * The start destination is also the only entry in destinations.
     */
    val root = NavGraph(
        route = "root",
        startRoute = RegionSelectionScreenDestination,
        destinations = listOf(
            RegionSelectionScreenDestination
        )
    )
}
