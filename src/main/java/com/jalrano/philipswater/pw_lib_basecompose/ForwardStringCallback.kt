/*
 * Adapts a string callback to a Boolean one: the flag is ignored and the stored string forwarded.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal class ForwardStringCallback(private val callback: (String) -> Unit, private val value: String) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        callback(value)
    }
}
