/*
 * Wraps a callback as an action object that forwards each call to it.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class InvokeCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
