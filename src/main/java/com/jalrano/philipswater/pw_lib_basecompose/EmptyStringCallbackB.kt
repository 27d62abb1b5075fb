/*
 * Each invocation passes an empty string to the wrapped onValue callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class EmptyStringCallbackB(
    private val onValue: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onValue("")
    }
}
