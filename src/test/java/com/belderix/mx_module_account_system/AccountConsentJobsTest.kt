package com.belderix.mx_module_account_system

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.belderix.mx_lib_utils.util.DataStoreUtils
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * The log-in screen's consent before the other log-in ways, driven through Compose. A class of its own: a code's
 * resend countdown left by the screen's other case keeps Compose from getting idle once a dialog shows.
 */
@OptIn(ExperimentalTestApi::class)
class AccountConsentJobsTest : AccountJobsBase() {
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    override fun step() {
        super.step()
        compose.mainClock.advanceTimeBy(20)
    }

    @Test
    fun otherLoginSheetOpensOnlyAfterConsent() {
        val other = app.getString(R.string.other_login_method)
        val consent = app.getString(R.string.um_permission_title)
        fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
        DataStoreUtils.setAgreeUM(false)
        // declining the consent dialog, or backing out of it, opens no sheet and records nothing
        compose.onNodeWithText(other).performClick()
        until { shown(consent) == 1 }
        assertEquals(1, shown(other))
        compose.onNodeWithText(app.getString(R.string.disagree)).performClick()
        until { shown(consent) == 0 }
        assertEquals(1, shown(other))
        compose.onNodeWithText(other).performClick()
        until { shown(consent) == 1 }
        ShadowDialog.getLatestDialog().onBackPressed()
        until { shown(consent) == 0 }
        assertEquals(1, shown(other))
        assertFalse(DataStoreUtils.agreeUM)
        // agreeing records it and opens the sheet (whose title repeats the link's text)
        compose.onNodeWithText(other).performClick()
        until { shown(consent) == 1 }
        compose.onNodeWithText(app.getString(R.string.agree)).performClick()
        until { shown(other) == 2 }
        assertTrue(DataStoreUtils.agreeUM)
        // once agreed, the link opens the sheet without asking again
        activity.onBackPressedDispatcher.onBackPressed()
        until { shown(other) == 1 }
        compose.onNodeWithText(other).performClick()
        until { shown(other) == 2 }
        assertEquals(0, shown(consent))
    }
}
