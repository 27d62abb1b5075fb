/*
 * Wraps a callback as a function object; invoking it simply forwards to that callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

private class PWBaseDialogRunAction2(
    private val onRun: () -> Unit,
) : () -> Unit {
    override fun invoke() = onRun()
}
