/*
 * Supplies a fixed horizontal offset set at construction; the density is ignored and y is always
 * 0.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class BlockPuzzleDialogImageOffset(
    private val offsetPx: Int
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(offsetPx, 0)
    }
}
