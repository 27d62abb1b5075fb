/*
 * Same flow as the reload helper: it waits, resets the caller's MutableState holders and hands all
 * of them to loadCaptcha for a fresh puzzle.
 */
package com.belderix.mx_module_account_system.compose

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_account_system.net.AccountSystemRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 延迟 1.5 秒后重置验证状态与滑块位置，并重新加载验证码
 */
internal suspend fun BlockPuzzleCaptchaResume(
    captchaResult: MutableState<CaptchaResult>,
    sliderOffset: MutableState<Float>,
    coroutineScope: CoroutineScope,
    isLoading : MutableState<Boolean>,
    isDraggable : MutableState<Boolean>,
    accountSystemRepo: AccountSystemRepo,
    token: MutableState<String>,
    secretKey: MutableState<String>,
    coverBitmap: MutableState<Bitmap?>,
    blockBitmap: MutableState<Bitmap?>
) {
    delay(1500)
    // The reset runs before loadCaptcha is called, so the result reads Normal and the slider sits
    // at 0f while the new load starts.
    captchaResult.value = CaptchaResult.Normal
    sliderOffset.value = 0f
    // The argument order differs from the parameter list, with the scope first, so check
    // loadCaptcha's signature before reordering.
    loadCaptcha(
        coroutineScope, isLoading, isDraggable, captchaResult, sliderOffset, accountSystemRepo, token,secretKey, coverBitmap, blockBitmap
    )
}
