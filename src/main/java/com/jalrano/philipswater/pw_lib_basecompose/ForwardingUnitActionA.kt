/*
 * Wraps a plain lambda as a function object that just runs it.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class ForwardingUnitActionA(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
