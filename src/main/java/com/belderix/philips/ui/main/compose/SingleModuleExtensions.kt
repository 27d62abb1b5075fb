package com.belderix.philips.ui.main.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.belderix.philips.ui.main.compose.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Current NavBackStackEntry's destination as a [TypedDestination].
 */
fun NavBackStackEntry.appDestination(): TypedDestination<*>
    = this.destination() as TypedDestination<*>

/**
 * Kept for callers that pass a graph; the graph argument defaults to the root graph.
 */
@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
fun NavBackStackEntry.appDestination(
    navGraph: NavGraph = NavGraphs.root
): TypedDestination<*>? {
    // The cast is safe, so a null or non-TypedDestination result returns null instead of
    // throwing.
    return this.destination(navGraph) as? TypedDestination<*>
}

/**
 * This is returning reactive state of type [TypedDestination] for the current destination.
 *
 * On first composition it will be null value, because there is no navigation yet.
 */
@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> {
    // Null is the initial value until the flow emits, so callers must handle a null destination.
    return appCurrentDestinationFlow.collectAsState(null)
}

/**
 * Returns a flow for the current navigation destination.
 *
 * @see [appCurrentDestinationAsState]
 */
val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>?>
    get() = currentDestinationFlow
        .map {
            // Cast on every emission; a destination that is not a TypedDestination fails when the
            // flow emits, not when it is created.
            it as TypedDestination<*>
        }


@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination()")
)
/**
 * Delegates to the parameterless appDestination, so it never actually yields null despite the
 * nullable type.
 */
val NavBackStackEntry.navDestination: TypedDestination<*>?
    get() {
        return appDestination()
    }


/**
 * Start destination of this [Route] as a [TypedDestination].
 */
val Route.startAppDestination: TypedDestination<*>
    get() = this.startDestination as TypedDestination<*>


@Deprecated(
    "Api will be removed! Use `startAppDestination` instead.",
    ReplaceWith("startAppDestination")
)
/**
 * Same cast as startAppDestination; a start destination of another type throws.
 */
val Route.startDestination: TypedDestination<*>
    get() = this.startDestination as TypedDestination<*>


@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
fun NavBackStackEntry.navDestination(
    navGraph: NavGraph = NavGraphs.root
): TypedDestination<*>? {
    // Same safe cast as the other deprecated lookup, so it returns null rather than throwing.
    return this.destination(navGraph) as? TypedDestination<*>
}
