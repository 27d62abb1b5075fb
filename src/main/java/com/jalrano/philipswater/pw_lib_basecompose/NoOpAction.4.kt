package com.jalrano.philipswater.pw_lib_basecompose

/**
 * One shared lambda, so callers pass the same instance instead of a fresh empty lambda each time.
 */
internal object NoOpAction {
    val instance: () -> Unit = {}
}
