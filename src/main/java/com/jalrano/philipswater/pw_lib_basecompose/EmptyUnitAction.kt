/*
 * No-argument action that does nothing, reused through its shared instance.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class EmptyUnitAction private constructor() : () -> Unit {
    companion object {
        val instance = EmptyUnitAction()
    }

    override fun invoke() = Unit
}
