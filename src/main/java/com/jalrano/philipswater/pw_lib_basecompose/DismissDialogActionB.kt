/*
 * Hides by writing false to visible, then calls onDismiss; if onDismiss throws, visible stays
 * false.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class DismissDialogActionB(
    private val visible: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        visible.value = false
        onDismiss()
    }
}
