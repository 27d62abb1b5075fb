/*
 * Concrete NavGraphSpec holding a route, a start route, its destinations and optional nested
 * graphs.
 */
package com.belderix.mx_module_link.connectnet.compose.ui

import com.belderix.mx_module_link.connectnet.compose.ui.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList(),
) : NavGraphSpec {

    /**
     * Indexed once at construction; if two destinations share a route, associateBy keeps the last
     * one.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> = destinations.associateBy { it.route }
}
