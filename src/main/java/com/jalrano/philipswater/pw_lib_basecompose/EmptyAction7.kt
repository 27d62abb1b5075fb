/*
 * A shared object that can be passed wherever a do-nothing action is needed.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object EmptyAction7 : () -> Unit {
    override fun invoke() {}
}
