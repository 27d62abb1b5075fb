package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

/** Invokes the callback, then sets the state to false. */
class InvokeThenDismissHourCancel(
    private val callback: () -> Unit,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Callback runs first; if it throws, the flag stays true and the dialog remains shown.
        callback()
        state.value = false
    }
}
