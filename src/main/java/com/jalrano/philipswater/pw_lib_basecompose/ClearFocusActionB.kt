/*
 * Forces focus to clear using the FocusManager read from the state at call time.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusActionB(
    private val focusManager: MutableState<FocusManager>,
) : () -> Unit {
    override fun invoke() {
        focusManager.value.clearFocus(force = true)
    }
}
