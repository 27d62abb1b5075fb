/*
 * File-private empty dismiss action for the collapsing list in this file.
 */
package com.belderix.mx_module_home.compose.home

/**
 * Shared no-op callback; a single object instance means no new lambda is allocated per use.
 */
private object CollapsingListOppoVivoDismissNoOp : () -> Unit {
    override fun invoke() = Unit
}
