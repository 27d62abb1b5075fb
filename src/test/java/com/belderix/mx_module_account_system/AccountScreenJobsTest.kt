package com.belderix.mx_module_account_system

import android.view.ViewConfiguration
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

/** The log-in screen itself, driven through Compose; its effects run on the test's main thread, as on the device's. */
@OptIn(ExperimentalTestApi::class)
class AccountScreenJobsTest : AccountJobsBase() {
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    /**
     * Under a StandardTestDispatcher the Compose clock does not move by itself, so every base step
     * also moves it 20 ms to let animations and delayed effects progress.
     */
    override fun step() {
        super.step()
        compose.mainClock.advanceTimeBy(20)
    }

    @Test
    fun theSliderCaptchaBeforeAnSmsCodeIsSent() {
        val account = "sms@example.com"
        compose.onNodeWithTag("home:account_input").performTextInput(account)
        compose.onNodeWithText(app.getString(R.string.get_verify_code)).performClick()
        // the dialog fetches a cover with a gap and the piece; a piece dropped beside the gap fails
        // and a new cover comes, one dropped into it sends the code
        val first = slideCaptchaPiece { gap -> if (gap > 150) gap - 40 else gap + 40 }
        // A miss must bring a new captcha token and a fresh slider before the second drag.
        until { cloud.captchaFor("humanity") != first && compose.onAllNodesWithText(THUMB).fetchSemanticsNodes().isNotEmpty() }
        // After the miss, no code has been sent to the account yet.
        assertEquals(null, cloud.captchaFor(account))
        slideCaptchaPiece { gap -> gap }
        until { cloud.captchaFor(account) != null }
    }

    /** Waits for the slider, drags the piece to [to] of the cover's gap (cover px), and gives the captcha's token. */
    private fun slideCaptchaPiece(to: (Float) -> Float): String {
        until { compose.onAllNodesWithText(THUMB).fetchSemanticsNodes().isNotEmpty() }
        val token = cloud.captchaFor("humanity")
        // The captcha's record starts with the gap's x position in cover pixels, before the ':'.
        val gap = cloud.captchaFor("humanity:$token").substringBefore(':').toFloat()
        val thumb = compose.onNodeWithText(THUMB).fetchSemanticsNode().boundsInRoot.center.x
        val track = compose.onNodeWithText(app.getString(R.string.captcha_hold_slider)).fetchSemanticsNode().boundsInRoot.center.x
        // the track's middle lies (track - piece) / 2 right of the thumb's; the 310 px cover spans the track
        val width = 2 * (track - thumb) / (1 - 47f / 310)
        val slop = ViewConfiguration.get(activity).scaledTouchSlop
        // The offset is scaled from cover pixels to screen pixels. The touch slop is added because
        // the gesture moves that far before it counts as a drag.
        compose.onNodeWithText(THUMB).performTouchInput { swipe(center, center + Offset(to(gap) * width / 310 + slop, 0f), 400) }
        return token
    }


    companion object {
        private const val THUMB = "\u203a\u203a"
    }
}
