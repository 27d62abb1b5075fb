/*
 * Resolves typed navigation arguments, and only the message detail screen's NavArgs type is
 * accepted. Each reified extension, on SavedStateHandle or on NavBackStackEntry, passes its class
 * to the matching non-inline function. That function throws IllegalStateException for any other
 * class and otherwise leaves parsing to the destination.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.jalrano.philipswater.pw_lib_message.compose.destinations.MessageDetailScreenDestination

inline fun <reified T> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

inline fun <reified T> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // Compares exact Class objects, so a subclass or any other type ends in error().
    if (argsClass != MessageDetailScreenDestination.NavArgs::class.java) {
        error("Class $argsClass is not a navigation arguments class!")
    }
    @Suppress("UNCHECKED_CAST") // In following destination code
    return MessageDetailScreenDestination.argsFrom(argsContainer) as T
}

fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    if (argsClass != MessageDetailScreenDestination.NavArgs::class.java) {
        error("Class $argsClass is not a navigation arguments class!")
    }
    @Suppress("UNCHECKED_CAST") // In following destination code
    return MessageDetailScreenDestination.argsFrom(argsContainer) as T
}
