/*
 * Private do-nothing () -> Unit singleton that returns Unit immediately.
 */
package com.jalrano.philipswater.pw_lib_basecompose

private object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
