/*
 * Shared singleton that accepts any String, ignores it and returns Unit.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
