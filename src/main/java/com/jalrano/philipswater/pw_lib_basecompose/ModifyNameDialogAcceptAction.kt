/*
 * Accept-button action as a function object; it only ever sets the state to false, so repeated
 * taps simply run onDismiss again.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class ModifyNameDialogAcceptAction(
    private val state: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    /**
     * Clears the shown flag first; onDismiss runs after the dialog is hidden.
     */
    override fun invoke() {
        state.value = false
        onDismiss()
    }
}
