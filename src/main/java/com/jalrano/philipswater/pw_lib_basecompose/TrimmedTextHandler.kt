/*
 * Trims surrounding whitespace before storing and reporting the text. Input " 123 " is saved and
 * passed on as "123", and whitespace-only input becomes the empty string.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.MutableState

internal class TrimmedTextHandler(
    private val state: MutableState<String>,
    private val onValueChange: (String) -> Unit
) :
    (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it.trim()
        onValueChange(it.trim())
    }
}
