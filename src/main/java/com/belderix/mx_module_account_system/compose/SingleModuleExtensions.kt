package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.belderix.mx_module_account_system.compose.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination as libraryStartDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * In a single module context it is not helpful to wrap [Destination] class with a module specific interface,
 * so we open up access to its internals
 */
fun NavBackStackEntry.appDestination(): TypedDestination<*> {
    // The cast is unchecked at compile time and throws ClassCastException at runtime if the
    // entry's destination is not a TypedDestination.
    return destination()  as TypedDestination<*>
}

/**
 * In a single module context it is not helpful to wrap [Destination] class with a module specific interface,
 * so we open up access to its internals
 */
@Deprecated("Api will be removed! Use `appDestination()` instead.", ReplaceWith("appDestination"))
fun NavBackStackEntry.appDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*>? {
    // The cast is safe, so a null destination returns null instead of throwing.
    return destination(navGraph)  as? TypedDestination<*>
}

/**
 * In a single module context it is not helpful to wrap [Destination] class with a module specific interface,
 * so we open up access to its internals
 */
@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> {
    // The state holds null until the flow emits its first destination.
    return appCurrentDestinationFlow.collectAsState(null)
}

/**
 * In a single module context it is not helpful to wrap [Destination] class with a module specific interface,
 * so we provide this helper.
 *
 * @return a [Flow] of current app [TypedDestination].
 */
val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentDestinationFlow.map { it as TypedDestination<*> }

/**
 * Delegates to appDestination(), so it never yields null despite the nullable type.
 */
@Deprecated("Api will be removed! Use `appDestination()` instead.", ReplaceWith("appDestination()"))
val NavBackStackEntry.navDestination: TypedDestination<*>?
    get() = appDestination()

/**
 * Throws ClassCastException if the route's start destination is not a TypedDestination.
 */
val Route.startAppDestination: TypedDestination<*>
    get() = libraryStartDestination as TypedDestination<*>

@Deprecated("Api will be removed! Use `startAppDestination` instead.", ReplaceWith("startAppDestination"))
val Route.startDestination: TypedDestination<*>
    get() = libraryStartDestination as TypedDestination<*>

@Deprecated("Api will be removed! Use `appDestination()` instead.", ReplaceWith("appDestination"))
fun NavBackStackEntry.navDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*>? {
    // Same safe cast as the deprecated appDestination(navGraph): a null result returns null rather
    // than throwing.
    return destination(navGraph) as? TypedDestination<*>
}
