/*
 * Writes each new text value into the shared input state unchanged, including empty strings.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class PWBaseDialogSetInput(
    private val input: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        input.value = value
    }
}
