/*
 * Sends the same "sn" key to onItemClick as OnItemClickSn does.
 */
package com.belderix.mx_module_device_details.ui.compose

internal class OnItemClickSnSecond(private val onItemClick: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onItemClick("sn")
    }
}
