/*
 * Item-click handler that receives a key and ignores it completely.
 */
package com.belderix.mx_module_device_details.ui.compose

internal object PreviewItemClickIgnore : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
