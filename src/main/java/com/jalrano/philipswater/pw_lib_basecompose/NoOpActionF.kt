/*
 * Shared singleton callback whose invocation does nothing and just returns Unit.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpActionF : () -> Unit {
    override fun invoke() = Unit
}
