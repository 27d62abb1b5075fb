package com.jalrano.philipswater.pw_lib_basecompose

/**
 * Shared do-nothing handler for callbacks that take a String; the argument is ignored.
 */
internal object NoOpStringAction {
    val instance: (String) -> Unit = {}
}
