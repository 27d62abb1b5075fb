/*
 * File-private empty click action for mine screen previews in this file.
 */
package com.belderix.mx_module_home.compose.mine

/**
 * No-op click callback for previews; it has no side effects.
 */
private object MineScreenPreviewLogoutNoOp : () -> Unit {
    override fun invoke() = Unit
}
