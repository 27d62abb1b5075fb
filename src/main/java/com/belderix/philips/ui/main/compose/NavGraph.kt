/*
 * Describes a Compose Destinations graph from plain values and indexes its destinations by route
 * so they can be looked up.
 */
package com.belderix.philips.ui.main.compose

import com.belderix.philips.ui.main.compose.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {

    /**
     * Built once at construction; if two destinations share a route, associateBy keeps the last
     * one.
     */
    override val destinationsByRoute = destinations.associateBy { it.route }
}
