package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

/**
 * Empties the state and reports the empty string to the listener.
 */
internal class ClearTextAction(
    private val state: MutableState<String>,
    private val onValueChange: (String) -> Unit
) :
    () -> Unit {
    override fun invoke() {
        // The state is set before the callback, so the listener sees the cleared value.
        state.value = ""
        onValueChange(state.value)
    }
}
