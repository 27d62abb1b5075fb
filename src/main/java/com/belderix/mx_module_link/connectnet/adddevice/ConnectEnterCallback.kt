/*
 * Provides a tick callback whose invocation has no effect.
 */
package com.belderix.mx_module_link.connectnet.adddevice

internal object ConnectEnterCallback : (Int) -> Unit {
    override fun invoke(tick: Int) {
    }

}
