/*
 * Single shared instance; invoking it has no effect and returns Unit.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpActionK : () -> Unit {
    override fun invoke() = Unit
}
