/*
 * A module-internal singleton action that does nothing when invoked.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object EmptyAction3 : () -> Unit {
    override fun invoke() {}
}
