/*
 * Register-screen callback that stores each account edit in the shared account state, trimmed of
 * surrounding whitespace.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState

internal class RegisterContentAccountChanged(private val inputAccountDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        inputAccountDelegate.value = it.trim()
    }
}
