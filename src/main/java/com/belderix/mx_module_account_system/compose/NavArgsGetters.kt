/*
 * Turns a SavedStateHandle or NavBackStackEntry into the typed navigation-argument object of one
 * destination. The reified extensions pass T's Class to the matching non-reified function. That
 * function compares the Class against the NavArgs classes of seven destinations and delegates to
 * the matching destination's argsFrom. Any other class throws IllegalStateException.
 */
package com.belderix.mx_module_account_system.compose

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.belderix.mx_module_account_system.compose.destinations.BindAccountScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.BindAccountVerificationScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.CodeVerificationScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.DeleteAccountAttentionScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.DeleteOrChangePasswordScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.PasswordSettingScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.RegisterScreenDestination

/**
 * Reified form for a SavedStateHandle. For example,
 * handle.navArgs<RegisterScreenDestination.NavArgs>() passes
 * RegisterScreenDestination.NavArgs::class.java and returns
 * RegisterScreenDestination.argsFrom(handle).
 */
internal inline fun <reified T: Any> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Same lookup for a NavBackStackEntry, so callers read arguments from either container with one
 * call shape.
 */
internal inline fun <reified T: Any> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Matches argsClass by equality, so only these exact NavArgs classes resolve and subclasses fall
 * to the else branch. The final cast to T is unchecked because T is erased. It lines up because
 * each branch returns the arguments of the destination whose class matched.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when(argsClass) {
        CodeVerificationScreenDestination.NavArgs::class.java -> CodeVerificationScreenDestination.argsFrom(argsContainer)
        BindAccountVerificationScreenDestination.NavArgs::class.java -> BindAccountVerificationScreenDestination.argsFrom(argsContainer)
        DeleteAccountAttentionScreenDestination.NavArgs::class.java -> DeleteAccountAttentionScreenDestination.argsFrom(argsContainer)
        DeleteOrChangePasswordScreenDestination.NavArgs::class.java -> DeleteOrChangePasswordScreenDestination.argsFrom(argsContainer)
        PasswordSettingScreenDestination.NavArgs::class.java -> PasswordSettingScreenDestination.argsFrom(argsContainer)
        RegisterScreenDestination.NavArgs::class.java -> RegisterScreenDestination.argsFrom(argsContainer)
        BindAccountScreenDestination.NavArgs::class.java -> BindAccountScreenDestination.argsFrom(argsContainer)
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Mirrors the SavedStateHandle version branch for branch, so a destination added to one when block
 * needs the same branch in the other.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when(argsClass) {
        CodeVerificationScreenDestination.NavArgs::class.java -> CodeVerificationScreenDestination.argsFrom(argsContainer)
        BindAccountVerificationScreenDestination.NavArgs::class.java -> BindAccountVerificationScreenDestination.argsFrom(argsContainer)
        DeleteAccountAttentionScreenDestination.NavArgs::class.java -> DeleteAccountAttentionScreenDestination.argsFrom(argsContainer)
        DeleteOrChangePasswordScreenDestination.NavArgs::class.java -> DeleteOrChangePasswordScreenDestination.argsFrom(argsContainer)
        PasswordSettingScreenDestination.NavArgs::class.java -> PasswordSettingScreenDestination.argsFrom(argsContainer)
        RegisterScreenDestination.NavArgs::class.java -> RegisterScreenDestination.argsFrom(argsContainer)
        BindAccountScreenDestination.NavArgs::class.java -> BindAccountScreenDestination.argsFrom(argsContainer)
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}
