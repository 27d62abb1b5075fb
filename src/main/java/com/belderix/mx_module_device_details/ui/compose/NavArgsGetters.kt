/*
 * Resolves typed navigation arguments for two destinations, either from a SavedStateHandle or from
 * a NavBackStackEntry. The reified extensions pass T's class to the matching function. That
 * function picks the destination's argsFrom by class equality and casts the result back to T. Any
 * other class throws IllegalStateException.
 */
package com.belderix.mx_module_device_details.ui.compose

/**
 * Reified T lets callers write handle.navArgs<SomeNavArgs>() without passing a Class.
 */
inline fun <reified T> androidx.lifecycle.SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

inline fun <reified T> androidx.navigation.NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

@Suppress("UNCHECKED_CAST")
fun <T> navArgs(argsClass: Class<T>, argsContainer: androidx.lifecycle.SavedStateHandle): T {
    // Matching is by exact class, so a subclass of a NavArgs type falls to the else branch and
    // throws.
    return when (argsClass) {
        com.belderix.mx_module_device_details.ui.compose.destinations.DeviceQRCodeShowScreenDestination.NavArgs::class.java ->
            com.belderix.mx_module_device_details.ui.compose.destinations.DeviceQRCodeShowScreenDestination.argsFrom(
                argsContainer
            )
        com.belderix.mx_module_device_details.ui.compose.destinations.DeviceRoomScreenDestination.NavArgs::class.java ->
            com.belderix.mx_module_device_details.ui.compose.destinations.DeviceRoomScreenDestination.argsFrom(
                argsContainer
            )
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Performs the same dispatch as the SavedStateHandle overload, so both overloads must list the
 * same destinations.
 */
@Suppress("UNCHECKED_CAST")
fun <T> navArgs(argsClass: Class<T>, argsContainer: androidx.navigation.NavBackStackEntry): T {
    return when (argsClass) {
        com.belderix.mx_module_device_details.ui.compose.destinations.DeviceQRCodeShowScreenDestination.NavArgs::class.java ->
            com.belderix.mx_module_device_details.ui.compose.destinations.DeviceQRCodeShowScreenDestination.argsFrom(
                argsContainer
            )
        com.belderix.mx_module_device_details.ui.compose.destinations.DeviceRoomScreenDestination.NavArgs::class.java ->
            com.belderix.mx_module_device_details.ui.compose.destinations.DeviceRoomScreenDestination.argsFrom(
                argsContainer
            )
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}
