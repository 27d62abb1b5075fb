/*
 * Shared singleton callback with an empty body, so invoking it does nothing.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpActionC : () -> Unit {
    override fun invoke() {
    }
}
