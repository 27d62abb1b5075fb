/*
 * A singleton action whose invocation has no effect at all.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object EmptyAction2 : () -> Unit {
    override fun invoke() {}
}
