/*
 * Singleton () -> Unit callback that does nothing when invoked.
 */
package com.belderix.mx_module_account_system.compose

internal object LoginScreenNoOpAction : () -> Unit {
    override fun invoke() {
        // 不做任何操作
    }
}
