/*
 * Suspending callable that does nothing and returns Unit when invoked.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class NoOpSuspendAction {
    suspend operator fun invoke() = Unit
}
