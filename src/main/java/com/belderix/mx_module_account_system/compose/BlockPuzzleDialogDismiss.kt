/*
 * A function object usable wherever a () -> Unit is expected; it clears isShow first, so onDismiss
 * already sees the dialog hidden.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState

/**
 * 隐藏弹窗并回调 onDismiss
 */
internal class BlockPuzzleDialogDismiss(
    private val isShow: MutableState<Boolean>,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        isShow.value = false
        onDismiss()
    }
}
