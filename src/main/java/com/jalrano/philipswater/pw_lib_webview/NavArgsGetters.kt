/*
 * Maps a navigation arguments class to the destination that can parse it, for both saved state
 * handles and back stack entries; the reified overloads pass the class of T to the matching
 * function.
 */
package com.jalrano.philipswater.pw_lib_webview

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.jalrano.philipswater.pw_lib_webview.destinations.HelpDocDetailScreenDestination

public inline fun <reified T> SavedStateHandle.navArgs(): T = 
    navArgs(T::class.java, this)

public inline fun <reified T> NavBackStackEntry.navArgs(): T = 
    navArgs(T::class.java, this)

public fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T =
    when (argsClass) {
        // Only the detail screen's NavArgs is handled; any other class throws
        // IllegalStateException via error.
        HelpDocDetailScreenDestination.NavArgs::class.java -> HelpDocDetailScreenDestination.argsFrom(argsContainer) as T
        else -> error("Class $argsClass is not a navigation arguments class!")
    }

public fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T =
    when (argsClass) {
        HelpDocDetailScreenDestination.NavArgs::class.java -> HelpDocDetailScreenDestination.argsFrom(argsContainer) as T
        else -> error("Class $argsClass is not a navigation arguments class!")
    }
