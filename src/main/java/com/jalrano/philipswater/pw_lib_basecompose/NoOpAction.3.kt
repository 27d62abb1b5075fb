package com.jalrano.philipswater.pw_lib_basecompose

/**
 * Shared callback that ignores every call and returns Unit.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
