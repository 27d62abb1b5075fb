/*
 * Sets a shared Boolean state to false and then invokes a callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

// DismissThenCallbackAction5: clear visible state then run callback
internal class DismissThenCallbackAction5(
    private val visibleState: MutableState<Boolean>,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
        // The flag is cleared before this runs, even when the callback fails.
        callback()
    }
}
