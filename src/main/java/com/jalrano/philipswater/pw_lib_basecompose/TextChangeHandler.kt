/*
 * Stores each new text in the shared state first, then forwards it to the callback, so the
 * listener sees the value already stored.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class TextChangeHandler(
    private val state: MutableState<String>,
    private val onValueChange: (String) -> Unit
) :
    (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
        onValueChange(state.value)
    }
}
