package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

// DismissThenCallbackAction4: clear visible state then run callback
internal class DismissThenCallbackAction4(
    private val visibleState: MutableState<Boolean>,
    private val callback: () -> Unit
) : () -> Unit {
    /**
     * Hides before the callback, so the callback sees false and a callback exception cannot keep
     * it visible.
     */
    override fun invoke() {
        // clear visible then invoke callback
        visibleState.value = false
        callback()
    }
}
