/*
 * Builds a navigation-argument object from a SavedStateHandle or a NavBackStackEntry, chosen by
 * the argument class requested. The reified extensions pass T's Class to internal dispatchers,
 * which compare it against known NavArgs classes. ProductDetailScreenDestination.NavArgs is the
 * only class handled; any other class throws IllegalStateException at runtime rather than failing
 * to compile.
 */
package com.belderix.mx_module_link.connectnet.compose.ui

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ProductDetailScreenDestination

/**
 * Handy for extracting navigation arguments in the very common case that is:
 *
 * ```
 * val navArgs = savedStateHandle.navArgs<ProductDetailScreenDestination.NavArgs>()
 * ```
 */
inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

@PublishedApi  // 将方法暴露给inline 内联方法调用
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when (argsClass) {
        // The unchecked cast to T holds because this branch runs only when argsClass equals the
        // NavArgs class that argsFrom returns.
        ProductDetailScreenDestination.NavArgs::class.java -> ProductDetailScreenDestination.argsFrom(argsContainer) as T
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

@PublishedApi  // 将方法暴露给inline 内联方法调用
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        ProductDetailScreenDestination.NavArgs::class.java -> ProductDetailScreenDestination.argsFrom(argsContainer) as T
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}
