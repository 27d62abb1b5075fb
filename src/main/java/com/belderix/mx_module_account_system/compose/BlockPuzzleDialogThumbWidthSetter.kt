/*
 * Each call stores the block width in pixels, given at construction, into the thumbWidthPx state.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState

internal class BlockPuzzleDialogThumbWidthSetter(
    private val blockWPx: Int,
    private val thumbWidthPx: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        thumbWidthPx.setThumbWidthPx(blockWPx)
    }
}
