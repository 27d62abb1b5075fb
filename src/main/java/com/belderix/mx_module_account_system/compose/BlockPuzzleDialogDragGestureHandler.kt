/*
 * Installs the horizontal drag detector for the puzzle slider inside a pointer-input scope. Each
 * invocation builds fresh start, move and end handlers that share the same state objects. The
 * start handler sets Progress, the move handler writes the slider fraction, and the end handler
 * reads both and submits the check. maxDragPx bounds only the move handler, while the end handler
 * works out its own travel from bitmap sizes and scale, so the fraction is the only value carried
 * between them.
 */
package com.belderix.mx_module_account_system.compose

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.belderix.mx_module_account_system.net.AccountSystemRepo
import kotlinx.coroutines.CoroutineScope

internal class BlockPuzzleDialogDragGestureHandler(
    private val isDraggable: MutableState<Boolean>,
    private val captchaResult: MutableState<CaptchaResult>,
    private val sliderOffset: MutableState<Float>,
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
    private val isLoading: MutableState<Boolean>,
    private val maxDragPx: Int
) : suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Draggability is read once, when the block starts. If it is false nothing is installed,
        // and later changes do not stop a detector that is already running.
        if (!isDraggable.getDraggable()) {
            return
        }

        // detectHorizontalDragGestures suspends and keeps handling gestures until the
        // pointer-input scope is cancelled.
        scope.detectHorizontalDragGestures(
            onDragStart = BlockPuzzleDialogDragStartHandler(captchaResult = captchaResult),
            onDragEnd = BlockPuzzleDialogDragEndHandler(
                sliderOffset = sliderOffset,
                captchaResult = captchaResult,
                coverBitmap = coverBitmap,
                blockBitmap = blockBitmap,
                puzzleAreaWidthPx = puzzleAreaWidthPx,
                imageScale = imageScale,
                coroutineScope = coroutineScope,
                token = token,
                secretKey = secretKey,
                accountSystemRepo = accountSystemRepo,
                isShow = isShow,
                onVerificationResult = onVerificationResult,
                isDraggable = isDraggable,
                isLoading = isLoading
            ),
            onHorizontalDrag = BlockPuzzleDialogDragHandler(
                maxDragPx = maxDragPx,
                sliderOffset = sliderOffset
            )
        )
    }
}
