/*
 * A singleton action whose invoke has an empty body.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object EmptyAction8 : () -> Unit {
    override fun invoke() {}
}
