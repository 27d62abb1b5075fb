/*
 * Holds a no-argument callback and runs it each time this object is invoked.
 */
package com.jalrano.philipswater.pw_lib_basecompose

private class PassThroughAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
