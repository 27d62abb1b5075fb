/*
 * Wraps the navigation library's destination lookups so callers get this module's TypedDestination
 * instead of the library's generic type, by casting each result. Hard casts with as throw when the
 * value is not a TypedDestination, while the deprecated navGraph overloads use as? and return null
 * instead.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.jalrano.philipswater.pw_lib_message.compose.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination as libStartDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val Route.startAppDestination: TypedDestination<*>
    get() = libStartDestination as TypedDestination<*>

@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> {
    // Before the flow first emits, the state holds null, so readers must handle a null destination
    // on the first composition.
    return appCurrentDestinationFlow.collectAsState(initial = null)
}

val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() {
        return currentDestinationFlow.map { it as TypedDestination<*> }
    }

fun NavBackStackEntry.appDestination(): TypedDestination<*> {
    return destination() as TypedDestination<*>
}

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination")
)
/**
 * The cast is safe, so a null lookup returns null instead of throwing.
 */
fun NavBackStackEntry.appDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*>? {
    return destination(navGraph) as? TypedDestination<*>
}

@Deprecated(
    message = "Api will be removed! Use `startAppDestination` instead.",
    replaceWith = ReplaceWith("startAppDestination")
)
val Route.startDestination: TypedDestination<*>
    get() = libStartDestination as TypedDestination<*>

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination()")
)
/**
 * With no arguments, Kotlin picks the overload without a default parameter, so this uses the
 * throwing cast and never yields null despite its nullable type.
 */
val NavBackStackEntry.navDestination: TypedDestination<*>?
    get() = appDestination()

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination")
)
/**
 * Same body as the deprecated appDestination(navGraph); navGraph defaults to NavGraphs.root.
 */
fun NavBackStackEntry.navDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*>? {
    return destination(navGraph) as? TypedDestination<*>
}
