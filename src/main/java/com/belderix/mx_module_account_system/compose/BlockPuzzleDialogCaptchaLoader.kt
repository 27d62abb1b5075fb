/*
 * Wraps a captcha reload as a no-argument function object. It captures the loading, drag, result,
 * slider, token, key and bitmap states along with the repository and coroutine scope, and each
 * call hands all of them to loadCaptcha. Keeping them in fields lets a caller pass reloading
 * wherever a () -> Unit is expected.
 */
package com.belderix.mx_module_account_system.compose

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_account_system.net.AccountSystemRepo
import kotlinx.coroutines.CoroutineScope

internal class BlockPuzzleDialogCaptchaLoader(
    private val coroutineScope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val isDraggable: MutableState<Boolean>,
    private val captchaResult: MutableState<CaptchaResult>,
    private val sliderOffset: MutableState<Float>,
    private val accountSystemRepo: AccountSystemRepo,
    private val token: MutableState<String>,
    private val secretKey: MutableState<String>,
    private val coverBitmap: MutableState<Bitmap?>,
    private val blockBitmap: MutableState<Bitmap?>
) : () -> Unit {
    /**
     * This takes no input, because the states captured at construction make up the whole argument
     * list.
     */
    override fun invoke() {
        loadCaptcha(
            coroutineScope = coroutineScope,
            isLoading = isLoading,
            isDraggable = isDraggable,
            captchaResult = captchaResult,
            sliderOffset = sliderOffset,
            accountSystemRepo = accountSystemRepo,
            token = token,
            secretKey = secretKey,
            coverBitmap = coverBitmap,
            blockBitmap = blockBitmap
        )
    }
}
