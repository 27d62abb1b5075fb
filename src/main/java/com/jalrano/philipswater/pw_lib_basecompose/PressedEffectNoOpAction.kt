/*
 * Empty click handler passed to PWPressedEffectButton in its preview.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object PressedEffectNoOpAction : () -> Unit {
    override fun invoke() {

    }
}
