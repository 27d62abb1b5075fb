/*
 * Wraps a lambda so that calling this object simply runs it.
 */
package com.jalrano.philipswater.pw_lib_basecompose

private class InvokeCapturedAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() = action.invoke()
}
