/*
 * Frees focus from the held FocusRequester, but only while the shared flag says the field is
 * focused; otherwise the call does nothing.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class FocusReleaseAction(
    private val hasFocus: MutableState<Boolean>,
    private val focusRequester: MutableState<FocusRequester>
) : () -> Unit {
    override fun invoke() {
        if (hasFocus.value) {
            // The requester is read from state at call time, so whichever requester is current
            // when the action fires is used.
            focusRequester.value.freeFocus()
        }
    }
}
