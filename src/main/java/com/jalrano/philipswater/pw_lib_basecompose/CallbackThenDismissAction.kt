/*
 * Runs a callback and then sets a shared Boolean state to false, packaged as one reusable action.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

// CallbackThenDismissAction: run callback first then clear state
internal class CallbackThenDismissAction(
    private val callback: () -> Unit,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        callback()
        // This line is not reached if the callback throws.
        visibleState.value = false
    }
}
