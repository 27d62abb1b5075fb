/*
 * A no-op function object for places where a () -> Unit is required.
 */
package com.belderix.mx_module_account_system.compose

internal object BlockPuzzleDialogEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
