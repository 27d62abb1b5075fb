package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

/**
 * Clears the field by reporting an empty string to the owner of the text.
 * When the caller hands in the text state, it is emptied first.
 */
internal class ClearTextAction(
    private val state: MutableState<String>?,
    private val onValueChange: (String) -> Unit
) : () -> Unit {
    constructor(onValueChange: (String) -> Unit) : this(null, onValueChange)

    override fun invoke() {
        // The state is set before the callback, so the listener sees the cleared value.
        state?.value = ""
        onValueChange(/* value = */ "")
    }
}
