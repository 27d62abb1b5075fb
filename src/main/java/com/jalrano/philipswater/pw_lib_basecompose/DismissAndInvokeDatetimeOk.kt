package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

/** Sets the state to false, then invokes the callback. */
class DismissAndInvokeDatetimeOk(
    private val state: MutableState<Boolean>,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared first, so the dialog hides even if the callback throws.
        state.value = false
        callback()
    }
}
