/*
 * Calls the wrapped onValue with an empty string on every invocation.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class EmptyStringCallback(
    private val onValue: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onValue("")
    }
}
