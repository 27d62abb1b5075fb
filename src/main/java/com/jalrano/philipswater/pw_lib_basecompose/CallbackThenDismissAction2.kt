/*
 * Runs a callback and then writes false into a shared Boolean state, packaged as a single action.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

// CallbackThenDismissAction2: run callback first then clear state
internal class CallbackThenDismissAction2(
    private val callback: () -> Unit,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        callback()
        // If the callback throws, the state keeps its old value.
        visibleState.value = false
    }
}
