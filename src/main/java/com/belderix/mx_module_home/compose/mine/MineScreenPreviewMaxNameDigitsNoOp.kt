/*
 * File-private empty callback for previews of the mine screen.
 */
package com.belderix.mx_module_home.compose.mine

/**
 * No-op click callback for previews; it has no side effects.
 */
private object MineScreenPreviewMaxNameDigitsNoOp : () -> Unit {
    override fun invoke() = Unit
}
