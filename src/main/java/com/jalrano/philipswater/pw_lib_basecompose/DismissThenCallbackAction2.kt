/*
 * Clears a shared Boolean state by setting it to false, then runs the given callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

// DismissThenCallbackAction2: clear visible state then run callback
internal class DismissThenCallbackAction2(
    private val visibleState: MutableState<Boolean>,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
        // The state is already false here, even if this callback throws.
        callback()
    }
}
