/*
 * Calls onConfirm first, then shows by setting visible true; an exception skips that update.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class ConfirmActionB(
    private val onConfirm: () -> Unit,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onConfirm()
        visible.value = true
    }
}
