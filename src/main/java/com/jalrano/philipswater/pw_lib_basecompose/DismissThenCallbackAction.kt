/*
 * Sets a shared Boolean state to false and then runs a callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

// DismissThenCallbackAction: clear visible state then run callback
internal class DismissThenCallbackAction(
    private val visibleState: MutableState<Boolean>,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
        // The callback sees the state already false, and if it throws, the state stays cleared.
        callback()
    }
}
