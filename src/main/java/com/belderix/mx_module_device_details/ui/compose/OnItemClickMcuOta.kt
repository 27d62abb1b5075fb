/*
 * Forwards a click to onItemClick with the fixed key "mcu_ota".
 */
package com.belderix.mx_module_device_details.ui.compose

internal class OnItemClickMcuOta(private val onItemClick: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onItemClick("mcu_ota")
    }
}
