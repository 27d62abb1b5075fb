/*
 * Forwards each new text to onValueChange with surrounding whitespace removed, so "  ab " becomes
 * "ab".
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class TrimmedTextCallback(
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        onValueChange(/* value = */ it.trim())
    }
}
