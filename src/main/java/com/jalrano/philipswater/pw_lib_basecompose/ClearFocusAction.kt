/*
 * Clears focus forcibly through whichever FocusManager the state holds when invoked, not at
 * construction.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusAction(
    private val focusManager: MutableState<FocusManager>,
) : () -> Unit {
    override fun invoke() {
        focusManager.value.clearFocus(force = true)
    }
}
