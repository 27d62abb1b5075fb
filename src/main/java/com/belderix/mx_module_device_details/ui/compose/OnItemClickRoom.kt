/*
 * Forwards a click to onItemClick with the fixed key "room".
 */
package com.belderix.mx_module_device_details.ui.compose

internal class OnItemClickRoom(private val onItemClick: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onItemClick("room")
    }
}
