/*
 * Shows a modal slider puzzle: it fetches a background image and a piece image from
 * AccountSystemRepo, lets the user drag a slider that moves the piece across the scaled
 * background, and submits where the piece was dropped. loadCaptcha fills the remembered token,
 * secretKey and bitmaps and turns dragging on. The drag gesture updates sliderOffset, and on
 * release checkCaptcha converts that offset back to original-image pixels, encodes it and sends it
 * with the token. A passed check hides the dialog and hands an encoded token-plus-point string to
 * onConfirm. A failed or erroring check shows the failure state briefly, then loads a new puzzle.
 * Sizes measured during composition are written back through SideEffect, so the piece and the
 * slider thumb share one pixel range.
 */
package com.belderix.mx_module_account_system.compose

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape14
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues25
import com.google.gson.Gson
import com.belderix.mx_lib_res.R
import com.belderix.mx_module_account_system.bean.HumanityCheckReq
import com.belderix.mx_module_account_system.net.AccountSystemRepo
import com.belderix.mx_module_account_system.utils.AESUtil
import com.belderix.mx_module_account_system.utils.ImageUtil
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.onSuccess
import com.skydoves.sandwich.suspendOnSuccess
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Log tag used by the catch blocks of loadCaptcha and checkCaptcha.
 */
private const val TAG = "BlockPuzzleDialog"

/**
 * Fixed colours for the success and failure states; RedFailure is also used at 40% alpha as the
 * failure overlay behind the red retry text.
 */
private val GreenSuccess = Color(0xFF4CAE4C)
private val RedFailure = Color(0xFFD9534F)
private val ImageBg = Color(0xFFF6F6F6)
private val BorderColor = Color(0xFFE5E5E5)

@Composable
fun BlockPuzzleDialog(
    visible: MutableState<Boolean>,
    humanityRepo: AccountSystemRepo,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit = {}
) {
    // Returning before any remember call drops all remembered state while hidden, so reopening
    // starts from fresh values and LaunchedEffect(Unit) runs loadCaptcha again.
    if (!visible.value) return

    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()

    // Captcha data
    var coverBitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Piece image drawn over the background; its scaled width also sets the slider thumb size and
    // height.
    var blockBitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Server token for the current puzzle; it is sent with every check and embedded in the string
    // passed to onConfirm.
    var token by remember { mutableStateOf("") }
    // Key returned with the puzzle and handed to AESUtil.encode for both the check payload and the
    // confirm string; it changes on every reload.
    var secretKey by remember { mutableStateOf("") }

    // Interaction state
    var isLoading by remember { mutableStateOf(true) }
    // Gates the drag gesture: true only after a puzzle loaded with code 0, false again as soon as
    // a check result is known.
    var isDraggable by remember { mutableStateOf(false) }
    // Fraction from 0 to 1 of the available travel; the piece offset, the thumb offset and the
    // submitted x are all derived from it.
    var sliderOffset by remember { mutableStateOf(0f) }
    // Selects the track, thumb, text and overlay styling; set to Progress on drag start and back
    // to Normal on reload.
    var captchaResult by remember { mutableStateOf(CaptchaResult.Normal) }

    // Layout measurements
    var puzzleAreaWidthPx by remember { mutableStateOf(0) }
    // Scaled piece width in pixels, copied in by SideEffect; it stays 0 until a piece is drawn,
    // which keeps the slider hidden.
    var thumbWidthPx by remember { mutableStateOf(0) }
    // Display pixels per original-image pixel, copied in by SideEffect so onDragEnd can map the
    // drop position back to the server's image coordinates.
    var imageScale by remember { mutableStateOf(1f) }

    // Resets the interaction state first, so the loading text replaces the image and drags are
    // ignored until the new puzzle arrives.
    fun loadCaptcha() {
        isLoading = true
        isDraggable = false
        captchaResult = CaptchaResult.Normal
        sliderOffset = 0f

        // With Sandwich, onSuccess receives the response body as data, while onError and
        // onException cover error responses and thrown failures; each path clears isLoading.
        scope.launch {
            try {
                val response = humanityRepo.getHumanityImage()
                response.onSuccess {
                    val captchaData = data?.data
                    // Only a non-null payload with code 0 replaces the token, key and bitmaps and
                    // enables dragging; otherwise those values are left as they were and
                    // isDraggable stays false.
                    if (captchaData != null && data?.code == 0) {
                        token = captchaData.token ?: ""
                        secretKey = captchaData.secretKey ?: ""
                        // Both images arrive as base64 strings and are decoded by ImageUtil; a
                        // missing field leaves that bitmap null, which hides the image or piece
                        // below.
                        coverBitmap = captchaData.originalImageBase64?.let { ImageUtil.base64ToBitmap(it) }
                        blockBitmap = captchaData.jigsawImageBase64?.let { ImageUtil.base64ToBitmap(it) }
                        isDraggable = true
                    }
                    isLoading = false
                }.onError {
                    isLoading = false
                }.onException {
                    isLoading = false
                }
            } catch (e: Exception) {
                // Failures thrown outside the Sandwich callbacks are logged and only end the
                // loading state.
                Log.e(TAG, "loadCaptcha error: ${e.message}")
                isLoading = false
            }
        }
    }

    // Takes x in original-image pixels, as computed in onDragEnd, and sends it to the server for
    // checking.
    fun checkCaptcha(x: Float) {
        // No request is sent until a loaded puzzle has supplied both the token and the key.
        if (token.isEmpty() || secretKey.isEmpty()) return

        // Only the x coordinate comes from the drag; y is always sent as 5.0. The point is
        // serialised to JSON with Gson and encoded with secretKey before sending.
        val point = CaptchaPoint(x.toDouble(), 5.0)
        val pointStr = Gson().toJson(point)
        val encodedPoint = AESUtil.encode(pointStr, secretKey)

        scope.launch {
            try {
                val response = humanityRepo.checkHumanity(HumanityCheckReq(token, encodedPoint))
                // suspendOnSuccess is used because its block calls delay; the onError and
                // onException blocks are not suspending, so they launch a separate coroutine to
                // wait before reloading.
                response.suspendOnSuccess {
                    // The check passes only when the body reports result true and code 0; anything
                    // else counts as a failed attempt.
                    if (data?.data?.result == true && data?.code == 0) {
                        captchaResult = CaptchaResult.Success
                        isDraggable = false
                        // Keeps the success colours on screen for one second before the dialog
                        // closes.
                        delay(1000)
                        // The confirm string joins the token and the same point JSON that was
                        // checked, separated by "---", and encodes it with the same key.
                        val verifyString = AESUtil.encode("$token---$pointStr", secretKey)
                        // Hiding the dialog before calling onConfirm means the caller receives the
                        // string with the dialog already closed.
                        visible.value = false
                        onConfirm(verifyString)
                    } else {
                        captchaResult = CaptchaResult.Failure
                        isDraggable = false
                        // A wrong position shows the failure overlay and red thumb for 1.5
                        // seconds, then loads a new puzzle, so each puzzle gets one attempt.
                        delay(1500)
                        captchaResult = CaptchaResult.Normal
                        sliderOffset = 0f
                        loadCaptcha()
                    }
                }.onError {
                    // A server error is treated like a wrong answer: failure styling, then a new
                    // puzzle after one second.
                    captchaResult = CaptchaResult.Failure
                    isDraggable = false
                    scope.launch {
                        delay(1000)
                        captchaResult = CaptchaResult.Normal
                        sliderOffset = 0f
                        loadCaptcha()
                    }
                }.onException {
                    // Same one-second failure-then-reload path as for server errors, here for
                    // exceptions reported through Sandwich.
                    captchaResult = CaptchaResult.Failure
                    isDraggable = false
                    scope.launch {
                        delay(1000)
                        captchaResult = CaptchaResult.Normal
                        sliderOffset = 0f
                        loadCaptcha()
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown outside the callbacks are logged and also end in the
                // failure-then-reload path.
                Log.e(TAG, "checkCaptcha error: ${e.message}")
                captchaResult = CaptchaResult.Failure
                isDraggable = false
                scope.launch {
                    delay(1000)
                    captchaResult = CaptchaResult.Normal
                    sliderOffset = 0f
                    loadCaptcha()
                }
            }
        }
    }

    // Load first captcha when dialog opens
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once each time the dialog enters composition.
        loadCaptcha()
    }

    // onDismissRequest does nothing and outside taps are disabled, so the dialog closes only when
    // visible is set false, by the cancel button or a passed check.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                .padding(startEndPaddingValues25)
                .clip(roundedCornerShape14)
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title
                Box(
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    contentAlignment = Alignment.Center
                ) {
                    PWText(
                        text = stringResource(R.string.captcha_verify_title),
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                            fontSize = 18.sp,
                            fontWeight = FontWeight(500)
                        )
                    )
                }

                // Fixed gap between the title and the image area.
                Spacer(Modifier.height(12.dp))

                // Image area
                Box(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                        .onSizeChanged { puzzleAreaWidthPx = it.width },
                    contentAlignment = Alignment.Center
                ) {
                    // While loading, a fixed 140dp placeholder stands in for the image, because
                    // its real height depends on the bitmap.
                    if (isLoading) {
                        Box(
                            modifier = Modifier.fillMaxWidth().background(ImageBg).height(140.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            PWText(
                                text = "...",
                                style = TextStyle(
                                    color = MaterialTheme.pwAppColors.color666666To999999,
                                    fontSize = 14.sp
                                )
                            )
                        }
                    } else {
                        // Reading the state into a local lets the null check smart-cast for the
                        // whole block.
                        val bitmap = coverBitmap
                        // puzzleAreaWidthPx is 0 until onSizeChanged has reported, so nothing is
                        // drawn before the width is known. It is the width inside the 16dp
                        // padding, because onSizeChanged comes after padding.
                        if (bitmap != null && puzzleAreaWidthPx > 0) {
                            // Compute scale: fit original image to puzzle area width
                            val scale = puzzleAreaWidthPx.toFloat() / bitmap.width
                            // SideEffect writes the state only after composition succeeds, rather
                            // than writing it while composing.
                            SideEffect { imageScale = scale }
                            // The height follows the same scale so FillBounds keeps the image's
                            // aspect ratio: a 155px-high image at scale 2 becomes 310px.
                            val displayHeightPx = (bitmap.height * scale).roundToInt()

                            // Image container
                            Box(
                                modifier = Modifier.fillMaxWidth()
                                    .height(with(density) { displayHeightPx.toDp() })
                                    .background(ImageBg),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Background image (scaled)
                                Image(
                                    bitmap = bitmap.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.FillBounds
                                )

                                // Puzzle piece (scaled, follows the slider)
                                val block = blockBitmap
                                // A missing piece image draws only the background, and
                                // thumbWidthPx then never becomes non-zero, so no slider is shown.
                                if (block != null) {
                                    // The piece is scaled by the same factor as the background;
                                    // with scale 2, a 47 by 155 piece becomes 94 by 310.
                                    val bw = (block.width * scale).roundToInt()
                                    val bh = (block.height * scale).roundToInt()
                                    // Travel is the area width minus the piece width, clamped at
                                    // 0: 620 − 94 gives 526px.
                                    val maxX = (puzzleAreaWidthPx - bw).coerceAtLeast(0)
                                    // With sliderOffset 0.5 and maxX 526, the piece sits 263px
                                    // from the left edge; it moves only horizontally and stays at
                                    // the top.
                                    val xOffset = if (maxX > 0) (maxX * sliderOffset).roundToInt() else 0

                                    Box(
                                        modifier = Modifier
                                            .offset { IntOffset(xOffset, 0) }
                                            .size(
                                                with(density) { bw.toDp() },
                                                with(density) { bh.toDp() }
                                            ),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        Image(
                                            bitmap = block.asImageBitmap(),
                                            contentDescription = null,
                                            modifier = Modifier.fillMaxSize(),
                                            contentScale = ContentScale.FillBounds
                                        )
                                    }
                                    // Store thumb width for slider track
                                    SideEffect { thumbWidthPx = bw }
                                }

                                // Failure overlay
                                if (captchaResult == CaptchaResult.Failure) {
                                    // Covers the bottom 22dp of the image while the result is
                                    // Failure, which lasts until the reload resets it.
                                    Box(
                                        modifier = Modifier.fillMaxWidth()
                                            .align(Alignment.BottomStart)
                                            .background(RedFailure.copy(alpha = 0.4f))
                                            .height(22.dp),
                                        contentAlignment = Alignment.CenterStart
                                    ) {
                                        PWText(
                                            text = stringResource(R.string.captcha_failure_retry),
                                            style = TextStyle(color = RedFailure, fontSize = 12.sp)
                                        )
                                    }
                                }

                                // Refresh icon
                                Box(
                                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 4.dp, end = 4.dp)
                                        .size(36.dp).disableRippleClickable {
                                            // Tapping refresh discards the current puzzle and
                                            // loads a new one, resetting the slider and result
                                            // first.
                                            loadCaptcha()
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    PWText(
                                        text = "\u27f3",
                                        style = TextStyle(
                                            color = MaterialTheme.pwAppColors.color666666To999999,
                                            fontSize = 18.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                // Fixed gap between the image area and the slider.
                Spacer(Modifier.height(16.dp))

                // Slider
                if (!isLoading && thumbWidthPx > 0) {
                    // The slider height and the thumb size both come from the scaled piece width.
                    val sliderH = with(density) { thumbWidthPx.toDp() }
                    // The slider's inner width, full width minus 16dp on each side, matches the
                    // measured puzzle area, so this maxX equals the piece's maxX.
                    val maxX = (puzzleAreaWidthPx - thumbWidthPx).coerceAtLeast(0)
                    // Modifier order applies the 16dp padding before fillMaxWidth, which keeps the
                    // track edges aligned with the image area.
                    Box(
                        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()
                            .height(sliderH)
                            .border(0.5.dp, BorderColor, RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(4.dp))
                            .clip(RoundedCornerShape(4.dp))
                            .pointerInput(isDraggable) {
                                // pointerInput is keyed on isDraggable, so the gesture block
                                // restarts when dragging is turned on or off; when off, it exits
                                // without listening.
                                if (!isDraggable) return@pointerInput
                                // maxX and imageScale are read at release time to convert the
                                // offset: 526 × 0.5 / 2 gives x = 131.5 in original-image pixels.
                                detectHorizontalDragGestures(
                                    onDragStart = { captchaResult = CaptchaResult.Progress },
                                    onDragEnd = {
                                        if (coverBitmap != null && blockBitmap != null) {
                                            // Convert the slider position back to original image pixels
                                            checkCaptcha(maxX * sliderOffset / imageScale)
                                        }
                                    },
                                    onHorizontalDrag = { change, dragAmount ->
                                        change.consume()
                                        if (maxX > 0) {
                                            // A drag is turned into a fraction of the travel and
                                            // clamped: a 52.6px move with maxX 526 adds 0.1. The
                                            // maxX check avoids dividing by zero when the piece is
                                            // as wide as the area.
                                            sliderOffset = (sliderOffset + dragAmount / maxX).coerceIn(0f, 1f)
                                        }
                                    }
                                )
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Uses the same rounding as the piece offset, so the thumb and the piece
                        // stay in step.
                        val thumbOffsetPx = (maxX * sliderOffset).roundToInt()

                        // Track fill up to the middle of the thumb
                        val trackWidthPx = thumbWidthPx / 2 + thumbOffsetPx
                        // The fill border stays transparent in the Normal state and takes the
                        // state colour once a drag starts.
                        val trackColor = when (captchaResult) {
                            CaptchaResult.Progress -> MaterialTheme.pwAppColors.themeColor
                            CaptchaResult.Success -> GreenSuccess
                            CaptchaResult.Failure -> RedFailure
                            CaptchaResult.Normal -> Color.Transparent
                        }
                        // With a 94px thumb at offset 263, the fill is 47 + 263 = 310px wide,
                        // ending under the centre of the thumb.
                        Box(
                            modifier = Modifier.fillMaxHeight()
                                .width(with(density) { trackWidthPx.toDp() })
                                .border(1.dp, trackColor, RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                        )

                        // Thumb
                        val thumbBorderColor = when (captchaResult) {
                            // The thumb border, background and text change with the same four
                            // result states as the track fill.
                            CaptchaResult.Normal -> BorderColor
                            CaptchaResult.Progress -> MaterialTheme.pwAppColors.themeColor
                            CaptchaResult.Success -> GreenSuccess
                            CaptchaResult.Failure -> RedFailure
                        }
                        val thumbBackground = when (captchaResult) {
                            CaptchaResult.Normal -> MaterialTheme.colorScheme.surfaceVariant
                            CaptchaResult.Progress -> MaterialTheme.pwAppColors.themeColor
                            CaptchaResult.Success -> GreenSuccess
                            CaptchaResult.Failure -> RedFailure
                        }
                        Box(
                            modifier = Modifier.offset { IntOffset(thumbOffsetPx, 0) }
                                .size(sliderH)
                                .border(1.dp, thumbBorderColor, RoundedCornerShape(4.dp))
                                .background(thumbBackground, RoundedCornerShape(4.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // The thumb symbol changes for Success and Failure; Normal and
                            // Progress share the default symbol.
                            val thumbText = when (captchaResult) {
                                CaptchaResult.Success -> "\u2713"
                                CaptchaResult.Failure -> "\u2715"
                                else -> "\u203a\u203a"
                            }
                            // Text is white on the coloured thumb backgrounds and grey on the idle
                            // surface background.
                            val thumbTextColor = if (captchaResult == CaptchaResult.Normal) {
                                MaterialTheme.pwAppColors.color666666To999999
                            } else {
                                Color.White
                            }
                            PWText(
                                text = thumbText,
                                style = TextStyle(
                                    color = thumbTextColor,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight(500)
                                )
                            )
                        }

                        // Hint shown while idle
                        if (captchaResult == CaptchaResult.Normal) {
                            // The hint fills the whole slider and is drawn after the thumb, so it
                            // lies on top of it until a drag starts.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                PWText(
                                    text = stringResource(R.string.captcha_hold_slider),
                                    style = TextStyle(
                                        color = MaterialTheme.pwAppColors.color666666To999999,
                                        fontSize = 14.sp
                                    )
                                )
                            }
                        }
                    }
                }

                // Cancel button with divider
                if (!isLoading) {
                    // The cancel row appears only once loading has finished.
                    Spacer(Modifier.height(16.dp))
                    PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
                    Box(
                        modifier = Modifier.fillMaxWidth().height(44.dp)
                            .disableRippleClickable { visible.value = false; onDismiss() },
                        contentAlignment = Alignment.Center
                    ) {
                        PWText(
                            text = stringResource(R.string.cancel),
                            style = TextStyle(
                                color = MaterialTheme.pwAppColors.themeColor,
                                fontSize = 17.sp,
                                fontWeight = FontWeight(500)
                            )
                        )
                    }
                }
            }
        }
    }
}
