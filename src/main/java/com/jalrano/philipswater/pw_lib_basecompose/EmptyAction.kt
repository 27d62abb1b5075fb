/*
 * A shared singleton action that does nothing when it is invoked.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
