package com.jalrano.philipswater.pw_lib_basecompose

/**
 * Clears the field by reporting an empty string to the owner of the text.
 */
internal class ClearTextAction(
    private val onValueChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onValueChange(/* value = */ "")
    }
}
