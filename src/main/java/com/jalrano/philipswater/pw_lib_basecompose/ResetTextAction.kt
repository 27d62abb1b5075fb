/*
 * Sets the shared text state to the empty string, then reports that empty value to the callback so
 * the state and the listener agree.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class ResetTextAction(
    private val state: MutableState<String>,
    private val onValueChange: (String) -> Unit
) :
    () -> Unit {
    override fun invoke() {
        state.value = ""
        onValueChange(state.value)
    }
}
