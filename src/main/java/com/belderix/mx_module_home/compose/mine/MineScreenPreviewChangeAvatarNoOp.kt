/*
 * File-private empty click action for previews of the mine screen.
 */
package com.belderix.mx_module_home.compose.mine

/**
 * No-op click callback for previews; it has no side effects.
 */
private object MineScreenPreviewChangeAvatarNoOp : () -> Unit {
    override fun invoke() = Unit
}
