package com.jalrano.philipswater.pw_lib_basecompose

/**
 * Shared do-nothing click handler, kept as one object for previews.
 */
object NoOpAction: () -> Unit {
    override fun invoke() {

    }
}
