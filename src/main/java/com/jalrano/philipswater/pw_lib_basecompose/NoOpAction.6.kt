package com.jalrano.philipswater.pw_lib_basecompose

/**
 * A no-argument callback that does nothing, used as a default.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
