/*
 * Casts navigation library results (a back stack entry's destination, the controller's current
 * destination stream, a route's start) to this module's TypedDestination; plain casts throw on
 * mismatch, while the deprecated graph-taking variants return null instead.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.belderix.mx_module_device_details.ui.compose.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Hard cast: throws if the resolved destination is not a TypedDestination.
 */
fun NavBackStackEntry.appDestination(): TypedDestination<*> {
    return destination() as TypedDestination<*>
}

@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
fun NavBackStackEntry.appDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*>? {
    // The cast is safe, so a null destination returns null instead of throwing.
    return destination(navGraph) as? TypedDestination<*>
}

/**
 * Yields null until the flow's first emission, then holds the latest current destination.
 */
@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> =
    this
        .getAppCurrentDestinationFlow()
        .collectAsState(null)

/**
 * Each emission is cast, so a destination that is not a TypedDestination makes collection throw.
 */
fun NavController.getAppCurrentDestinationFlow(): Flow<TypedDestination<*>> =
    currentDestinationFlow
        .map { it as TypedDestination<*> }

@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination()")
)
/**
 * With no argument this resolves to the parameterless overload, so a mismatch throws rather than
 * yielding null.
 */
fun NavBackStackEntry.getNavDestination(): TypedDestination<*>? = appDestination()

fun Route.getStartAppDestination(): TypedDestination<*> = startDestination as TypedDestination<*>

@Deprecated(
    "Api will be removed! Use `startAppDestination` instead.",
    ReplaceWith("startAppDestination")
)
/**
 * Same body as getStartAppDestination.
 */
fun Route.getStartDestination(): TypedDestination<*> = startDestination as TypedDestination<*>

@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
/**
 * Same lookup as the deprecated appDestination(navGraph).
 */
fun NavBackStackEntry.navDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*>? {
    return destination(navGraph) as? TypedDestination<*>
}
