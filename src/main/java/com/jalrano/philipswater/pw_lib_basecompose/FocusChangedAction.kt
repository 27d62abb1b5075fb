/*
 * Mirrors each focus event's hasFocus flag into a shared MutableState, so composables that read
 * that state recompose on focus changes.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangedAction(private val state: MutableState<Boolean>) :
    (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        state.value = it.hasFocus
    }
}
