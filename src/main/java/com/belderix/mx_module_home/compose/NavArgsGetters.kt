/*
 * Builds a typed navigation-argument object from either a SavedStateHandle or a NavBackStackEntry.
 * Each reified extension passes T's Class to the matching plain function, which compares it with
 * the two known NavArgs classes and hands the container to that destination's argsFrom.
 */
package com.belderix.mx_module_home.compose

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.belderix.mx_module_home.compose.destinations.FilterDetailScreenDestination
import com.belderix.mx_module_home.compose.destinations.WallpaperSettingScreenDestination

inline fun <reified T> SavedStateHandle.navArgs(): T {
    return navArgs<T>(T::class.java, this)
}

inline fun <reified T> NavBackStackEntry.navArgs(): T {
    return navArgs<T>(T::class.java, this)
}

/**
 * Classes are matched by exact equality, so any other class, a subtype included, throws
 * IllegalStateException instead of returning.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T = when(argsClass) {
    FilterDetailScreenDestination.NavArgs::class.java -> FilterDetailScreenDestination.argsFrom(
        argsContainer
    )
    WallpaperSettingScreenDestination.NavArgs::class.java -> WallpaperSettingScreenDestination.argsFrom(
        argsContainer
    )
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T

/**
 * Same dispatch for a back stack entry; a destination given arguments needs a branch in both
 * functions.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T = when(argsClass) {
    FilterDetailScreenDestination.NavArgs::class.java -> FilterDetailScreenDestination.argsFrom(
        argsContainer
    )
    WallpaperSettingScreenDestination.NavArgs::class.java -> WallpaperSettingScreenDestination.argsFrom(
        argsContainer
    )
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T
