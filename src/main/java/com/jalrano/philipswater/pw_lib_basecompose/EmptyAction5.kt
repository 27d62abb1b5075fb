/*
 * A no-op singleton action that is visible only inside this module.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object EmptyAction5 : () -> Unit {
    override fun invoke() {}
}
