/*
 * Empty action for places that need a callback where nothing should happen.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

/** 无操作 */
private object WiFiInputNoOpAction : () -> Unit {
    override fun invoke() {
        //No-Op
    }
}
