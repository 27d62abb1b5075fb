/*
 * Returns the thumb's horizontal pixel offset fixed at construction, ignoring density, with y
 * always 0.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class BlockPuzzleDialogThumbOffset(
    private val thumbOffsetPx: Int
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(thumbOffsetPx, 0)
    }
}
