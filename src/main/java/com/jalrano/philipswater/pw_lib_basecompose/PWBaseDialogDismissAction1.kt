/*
 * Clears the shared visibility flag to hide a dialog, then runs the dismiss callback, in that
 * order.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

private class PWBaseDialogDismissAction1(
    private val state: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        state.value = false
        onDismiss()
    }
}
