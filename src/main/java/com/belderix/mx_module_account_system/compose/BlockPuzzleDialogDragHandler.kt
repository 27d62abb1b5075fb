/*
 * Moves the slider by each horizontal drag delta and stores the offset as a fraction of maxDragPx.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

internal class BlockPuzzleDialogDragHandler(
    private val maxDragPx: Int,
    private val sliderOffset: MutableState<Float>
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // A zero or negative range would divide by zero below, so drags are ignored.
        if (maxDragPx <= 0) {
            return
        }
        // For example, with maxDragPx 300 a fraction of 0.5 is 150 px. A +60 delta gives 210,
        // stored as 0.7, and a +200 delta clamps to 300, stored as 1.0.
        val nextOffset = (sliderOffset.getSliderOffset() * maxDragPx + dragAmount)
            .coerceIn(0f, maxDragPx.toFloat())
        sliderOffset.setSliderOffset(nextOffset / maxDragPx)
    }
}
