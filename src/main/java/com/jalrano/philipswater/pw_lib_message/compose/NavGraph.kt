/*
 * Implements NavGraphSpec as plain data: a route, a start route, destinations and nested graphs,
 * which default to none.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import com.jalrano.philipswater.pw_lib_message.compose.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {
    /**
     * Built once at construction; if two destinations share a route, the later one in the list
     * wins.
     */
    override val destinationsByRoute = destinations.associateBy { it.route }
}
