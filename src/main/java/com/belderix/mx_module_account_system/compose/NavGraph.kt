/*
 * Immutable navigation graph description implementing NavGraphSpec, holding its route, start
 * route, destination list and nested graphs.
 */
package com.belderix.mx_module_account_system.compose

import com.belderix.mx_module_account_system.compose.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {
    /**
     * Built once at construction by keying each destination on its route; if two destinations
     * share a route, the later one in the list wins.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> = destinations.associateBy { it.route }
}
