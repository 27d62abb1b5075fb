/*
 * Copies hasFocus into the shared focused state on each focus event, and hasFocus also counts
 * focused children.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class VerifyCodeFocusListener(
    private val focused: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        focused.value = it.hasFocus
    }
}
