/*
 * Closes a dialog on confirm, then passes the input's current text to the callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class PWBaseDialogConfirmAction(
    private val state: MutableState<Boolean>,
    private val onConfirm: (String) -> Unit,
    private val input: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        state.value = false
        // The input is read at call time, so edits made up to the click are included.
        onConfirm(input.value)
    }
}
