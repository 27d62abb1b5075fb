/*
 * A parameterless callback that does nothing when it is invoked.
 */
package com.belderix.mx_module_account_system.compose

object PreviewEmptyAction : () -> Unit {
    override fun invoke() {}
}
