/*
 * Handles each search-field edit by storing the whole TextFieldValue in the shared state, keeping
 * cursor and selection, then passing only its text to the search callback.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class CountrySearchChange(
    private val inputStr: MutableState<TextFieldValue>,
    private val onSearchTextChange: (String) -> Unit
) : (TextFieldValue) -> Unit {
    override operator fun invoke(it: TextFieldValue) {
        inputStr.value = it
        onSearchTextChange(it.text)
    }
}
