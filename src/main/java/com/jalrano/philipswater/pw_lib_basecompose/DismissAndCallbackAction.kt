/*
 * Runs the callback before setting the state to false, which is the same order as
 * CallbackThenDismissAction.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class DismissAndCallbackAction(
    private val callback: () -> Unit,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        callback()
        visibleState.value = false
    }
}
