/*
 * Writes false to visible first and only then calls onDismiss, which sees the hidden state.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class DismissDialogActionF(
    private val visible: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        visible.value = false
        onDismiss()
    }
}
