/*
 * A no-op function object, usable wherever a () -> Unit callback is required.
 */
package com.belderix.mx_module_account_system.compose

internal object BlockPuzzleDialogEmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
