/*
 * Shared singleton callback taking no arguments that does nothing when invoked.
 */
package com.belderix.mx_module_account_system.compose

internal object RegisterContentNoOp : () -> Unit {
    override fun invoke() {
        // NO OP
    }
}
