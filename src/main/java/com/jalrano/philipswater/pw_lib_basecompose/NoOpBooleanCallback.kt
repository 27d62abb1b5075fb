/*
 * Boolean callback that discards its argument; outside code reaches it only through the shared
 * instance.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class NoOpBooleanCallback private constructor() : (Boolean) -> Unit {
    companion object {
        val instance = NoOpBooleanCallback()
    }

    override fun invoke(value: Boolean) = Unit
}
