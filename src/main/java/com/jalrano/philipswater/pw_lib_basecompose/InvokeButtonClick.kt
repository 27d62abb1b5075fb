/*
 * Function object that forwards each call to the wrapped callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

/** Invokes the wrapped callback. */
class InvokeButtonClick(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
