/*
 * Provides a single shared String callback whose call does nothing with its argument.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
