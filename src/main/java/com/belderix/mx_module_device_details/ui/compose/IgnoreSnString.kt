/*
 * Callback that takes a string and ignores it without any effect.
 */
package com.belderix.mx_module_device_details.ui.compose

internal object IgnoreSnString : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
