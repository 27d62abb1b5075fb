/*
 * Internal do-nothing callback, visible module-wide; invoke has an empty body.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpVoidAction: () -> Unit {
    override fun invoke() {
    }
}
