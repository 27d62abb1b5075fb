/*
 * Copies a scale computed at construction into the imageScale state each time it is invoked.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState

internal class BlockPuzzleDialogImageScaleSetter(
    private val imageScaleLocal: Float,
    private val imageScale: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        imageScale.setImageScale(imageScaleLocal)
    }
}
