/*
 * On invocation, reads the current FocusManager from state and clears focus with force enabled.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusActionC(
    private val focusManager: MutableState<FocusManager>,
) : () -> Unit {
    override fun invoke() {
        focusManager.value.clearFocus(force = true)
    }
}
