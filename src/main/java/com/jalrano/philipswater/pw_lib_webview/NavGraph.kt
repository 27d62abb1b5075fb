/*
 * A navigation graph spec made of a route, its start route, its destinations and nested graphs.
 */
package com.jalrano.philipswater.pw_lib_webview

import com.jalrano.philipswater.pw_lib_webview.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

public data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {

    /**
     * Built once at construction; a duplicate route keeps the last destination in the list.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> =
        destinations.associateBy { it.route }
}
