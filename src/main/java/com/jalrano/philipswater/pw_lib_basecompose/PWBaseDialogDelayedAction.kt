/*
 * Runs a callback after a 100 ms pause; it is a suspend function, so it must be invoked from a
 * coroutine.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import kotlinx.coroutines.delay

private class PWBaseDialogDelayedAction(
    private val onRun: () -> Unit,
) {
    suspend operator fun invoke() {
        delay(100)
        onRun()
    }
}
