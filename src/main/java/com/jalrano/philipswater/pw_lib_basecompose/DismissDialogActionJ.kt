/*
 * Sets visible to false before calling onDismiss, so the callback already sees the hidden state.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class DismissDialogActionJ(
    private val visible: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        visible.value = false
        onDismiss()
    }
}
