/*
 * Wraps a click callback in a separate function object that only calls it.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class UnitCallbackAdapter(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
