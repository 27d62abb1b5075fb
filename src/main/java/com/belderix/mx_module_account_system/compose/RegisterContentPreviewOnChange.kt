/*
 * Singleton text-change callback that ignores every value passed to it.
 */
package com.belderix.mx_module_account_system.compose

internal object RegisterContentPreviewOnChange : (String) -> Unit {
    override fun invoke(it: String) {
        // NO OP
    }
}
