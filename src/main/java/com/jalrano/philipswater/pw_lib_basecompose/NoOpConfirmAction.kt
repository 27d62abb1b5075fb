/*
 * Holds one shared no-argument lambda that does nothing when invoked.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpConfirmAction {
    internal val instance = {}
}
