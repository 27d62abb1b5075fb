package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

// Stores the new value in the state, then reports the stored value to the callback.
internal class ToggleCallback(
    private val callback: (Boolean) -> Unit,
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        state.value = value
        // Reports the value read back from state, so the callback sees what was stored.
        callback.invoke(state.value)
    }
}
