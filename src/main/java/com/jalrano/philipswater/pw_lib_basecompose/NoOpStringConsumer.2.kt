package com.jalrano.philipswater.pw_lib_basecompose

/**
 * Accepts any string and discards it, so a caller can pass it where a String consumer is required
 * but no action is wanted.
 */
private object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
