/*
 * Writes the measured width in pixels into shared state; the drag-end handler aborts while this
 * width is zero or less.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class BlockPuzzleDialogPuzzleAreaWidthUpdater(
    private val puzzleAreaWidthPx: MutableState<Int>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        puzzleAreaWidthPx.setPuzzleAreaWidthPx(size.width)
    }
}
