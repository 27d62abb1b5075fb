/*
 * String callback that ignores its argument, for places that require a listener.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpStringListener : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
