/*
 * Runs when a horizontal drag ends: it turns the stored slider fraction into a horizontal offset
 * in original cover-image pixels and passes it to checkCaptcha together with the shared states. It
 * relies on the Progress result set at drag start and on a fraction above zero written during the
 * drag.
 */
package com.belderix.mx_module_account_system.compose

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_account_system.net.AccountSystemRepo
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

internal class BlockPuzzleDialogDragEndHandler(
    private val sliderOffset: MutableState<Float>,
    private val captchaResult: MutableState<CaptchaResult>,
    private val coverBitmap: MutableState<Bitmap?>,
    private val blockBitmap: MutableState<Bitmap?>,
    private val puzzleAreaWidthPx: MutableState<Int>,
    private val imageScale: MutableState<Float>,
    private val coroutineScope: CoroutineScope,
    private val token: MutableState<String>,
    private val secretKey: MutableState<String>,
    private val accountSystemRepo: AccountSystemRepo,
    private val isShow: MutableState<Boolean>,
    private val onVerificationResult: (String) -> Unit,
    private val isDraggable: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Nothing is sent when the drag left the slider at zero or when the result is anything
        // other than Progress. Because the comparison is negated, a NaN fraction is rejected as
        // well.
        if (!(sliderOffset.getSliderOffset() > 0f) ||
            captchaResult.getCaptchaResult() != CaptchaResult.Progress
        ) {
            return
        }

        val cover = coverBitmap.getCoverBitmap()
        val block = blockBitmap.getBlockBitmap()
        // Without both bitmaps and a measured puzzle width there is nothing to map the fraction
        // onto, so the drag is dropped silently.
        if (cover == null ||
            block == null ||
            puzzleAreaWidthPx.getPuzzleAreaWidthPx() <= 0
        ) {
            return
        }

        // Map the slider position onto the displayed image, then back to original image pixels
        val scale = imageScale.getImageScale()
        val blockDisplayWidthPx = (block.width * scale).roundToInt()
        // The travel is the displayed cover width minus the displayed block width, floored at
        // zero. For example, a 300 px cover and a 60 px block at scale 1.5 give 450 - 90 = 360 px,
        // and a fraction of 0.5 then gives 180 displayed px.
        val maxMovePx =
            ((cover.width * scale).roundToInt() - blockDisplayWidthPx).coerceAtLeast(0)
        val displayOffsetPx = maxMovePx * sliderOffset.getSliderOffset()
        // Dividing by the scale converts back to source pixels, so the example gives 180 / 1.5 =
        // 120. A scale of zero or less skips the division so it never divides by zero.
        val originalOffsetPx = if (scale > 0f) displayOffsetPx / scale else displayOffsetPx

        // The offset is passed as a Float and may be fractional.
        coroutineScope.checkCaptcha(
            token = token,
            secretKey = secretKey,
            accountSystemRepo = accountSystemRepo,
            isShow = isShow,
            onVerificationResult = onVerificationResult,
            captchaResult = captchaResult,
            isDraggable = isDraggable,
            sliderOffset = sliderOffset,
            isLoading = isLoading,
            coverBitmap = coverBitmap,
            blockBitmap = blockBitmap,
            requestOffsetPx = originalOffsetPx
        )
    }
}
