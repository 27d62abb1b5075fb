/*
 * Text callback that discards every value it receives, for optional handlers.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpTextHandler : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
