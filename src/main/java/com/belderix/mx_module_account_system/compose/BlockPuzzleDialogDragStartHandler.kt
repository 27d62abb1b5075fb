/*
 * Marks the captcha as in Progress when a drag starts from the Normal state.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class BlockPuzzleDialogDragStartHandler(
    private val captchaResult: MutableState<CaptchaResult>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Any other state is left alone, so only a Normal result can enter Progress here.
        if (captchaResult.getCaptchaResult() != CaptchaResult.Normal) {
            return
        }
        captchaResult.setCaptchaResult(CaptchaResult.Progress)
    }
}
