package com.belderix.mx_module_account_system.compose

/**
 * A string callback that ignores its argument and does nothing.
 */
object PreviewStringListener : (String) -> Unit {
    override fun invoke(it: String) {}
}
