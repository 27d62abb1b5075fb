/*
 * String listener that does nothing, shared as a single object instead of a new lambda.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpTextListener : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
