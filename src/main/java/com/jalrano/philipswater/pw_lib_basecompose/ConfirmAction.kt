/*
 * Runs onConfirm, then sets visible to true; if onConfirm throws, visible stays unchanged.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class ConfirmAction(
    private val onConfirm: () -> Unit,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onConfirm()
        visible.value = true
    }
}
