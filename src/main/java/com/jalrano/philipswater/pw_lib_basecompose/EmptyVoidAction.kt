/*
 * No-argument action that does nothing; outside code reaches it only through the shared instance.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class EmptyVoidAction private constructor() : () -> Unit {
    companion object {
        val instance = EmptyVoidAction()
    }

    override fun invoke() = Unit
}
