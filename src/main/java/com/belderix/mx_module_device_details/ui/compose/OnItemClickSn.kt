/*
 * Forwards a click to onItemClick with the fixed key "sn".
 */
package com.belderix.mx_module_device_details.ui.compose

internal class OnItemClickSn(private val onItemClick: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onItemClick("sn")
    }
}
