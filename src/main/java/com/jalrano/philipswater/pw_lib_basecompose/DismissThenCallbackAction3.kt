/*
 * Writes false into a shared Boolean state first and runs the callback afterwards.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

// DismissThenCallbackAction3: clear visible state then run callback
internal class DismissThenCallbackAction3(
    private val visibleState: MutableState<Boolean>,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
        // By now the callback reads false, and a throw here leaves the state cleared.
        callback()
    }
}
