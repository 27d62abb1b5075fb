/*
 * Writes new text with leading and trailing whitespace removed, so "  ab " is stored as "ab".
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class PWBaseDialogTrimInput(
    private val input: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        input.value = value.trim()
    }
}
