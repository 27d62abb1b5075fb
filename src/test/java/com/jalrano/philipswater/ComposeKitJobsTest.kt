package com.jalrano.philipswater

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity
import com.belderix.stubs.hosts.CloudStandIn
import com.google.gson.JsonObject
import com.jalrano.philipswater.pw_lib_message.MessageListUiState
import com.jalrano.philipswater.pw_lib_message.MessageSystemActivity
import com.jalrano.philipswater.pw_lib_basecompose.PWDeviceRenameInput
import com.jalrano.philipswater.pw_lib_basecompose.PWRoomTextField
import com.jalrano.philipswater.pw_lib_ota.DeviceOTAActivity
import com.jalrano.philipswater.pw_lib_webview.AppHelpDocContent
import com.jalrano.philipswater.pw_lib_webview.PWHelpDocActivity
import com.jalrano.philipswater.pw_lib_webview.PWWebViewActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import androidx.webkit.WebViewFeature
import android.app.Application
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup

/** The part's jobs through their hosts, against the cloud stand-in on loopback. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ComposeKitJobsTest.NoWebViewApkFeatures::class], instrumentedPackages = ["androidx.webkit"])
class ComposeKitJobsTest {
    /** Robolectric has no WebView APK: no WebView feature beyond the framework's is there. */
    @Implements(WebViewFeature::class)
    class NoWebViewApkFeatures {
        companion object {
            @JvmStatic @Implementation
            fun isFeatureSupported(feature: String): Boolean = false
        }
    }

    /**
     * The empty rule launches nothing, so each test starts its own activity with ActivityScenario
     * and the rule finds composables in whatever is showing.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun pointAppAtCloud() {
        DataStoreUtils.init(app)
        DataStoreUtils.setAppBaseHost(cloud.baseUrl)
        DataStoreUtils.setPWAccessToken(token)
    }

    private fun unread(): Int =
        cloud.dispatch(cloud.request("GET", "/api/app/devices/unread_messages", null, null, token))
            .getAsJsonObject("data").get("totalUnread").asInt

    @Test
    fun webPageByTypeLoadsTheServersPage() {
        val scenario = ActivityScenario.launch<PWWebViewActivity>(
            Intent(app, PWWebViewActivity::class.java).putExtra("type", "PrivacyPolicy"))
        lateinit var activity: PWWebViewActivity
        scenario.onActivity { activity = it }
        compose.waitUntil(5000) { activity.webviewVM.mLoadingUrl.value.isNotEmpty() }
        assertEquals(cloud.baseUrl + "files/privacy.html", activity.webviewVM.mLoadingUrl.value)
        assertEquals("Privacy Policy", activity.webviewVM.mPageTitle.value)
    }

    @Test
    fun helpListOpensWebDocsAndDetailShowsTextDocs() {
        val scenario = ActivityScenario.launch<PWHelpDocActivity>(
            Intent(app, PWHelpDocActivity::class.java).putExtra("product_id", PRODUCT))
        compose.waitUntil(5000) { compose.onAllNodesWithTextExists("Help: $PRODUCT") }
        compose.onNodeWithText("Help: $PRODUCT").performClick()
        // The shadow records the started intent instead of opening the page, so the test can check
        // its class and its url extra.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(PWWebViewActivity::class.java.name, next.component?.className)
        assertEquals(cloud.baseUrl + "files/help-$PRODUCT.html", next.getStringExtra("url"))

        scenario.onActivity {
            // Replaces the screen with the text-doc composable to check that a doc body is
            // rendered as text.
            it.setContent { AppHelpDocContent(PWAppHelpDocBean("1", "Descaling", "Run the descaling program monthly.", ""), "Help", {}) }
        }
        // substring matching lets the body sit inside a longer text node.
        compose.onNodeWithText("Run the descaling program monthly.", substring = true).assertExists()
    }

    @Test
    fun enabledRoomFieldAndRenameFieldTakeAWordASpaceAndAWord() {
        val room = mutableStateOf("")
        val device = mutableStateOf("")
        // closed at the end: a focused field's blinking cursor keeps Compose busy for the next case
        ActivityScenario.launch<PWHelpDocActivity>(Intent(app, PWHelpDocActivity::class.java).putExtra("product_id", PRODUCT)).use { scenario ->
            scenario.onActivity { it.setContent { Column { PWRoomTextField(true, room) {}; PWDeviceRenameInput(renameDevice = device, placeHolderText = "") {} } } }
            // The Column puts the room field first, so it is the first node with a set-text
            // action; the rename field is found by its tag.
            for ((field, state) in listOf(compose.onAllNodes(hasSetTextAction())[0] to room, compose.onNodeWithTag("home:device_rename") to device)) {
                // Typing in two steps checks that the trailing space after "Bar" survives into the
                // next input, giving "Bar Room".
                field.performTextInput("Bar ")
                field.performTextInput("Room")
                assertEquals("Bar Room", state.value)
            }
        }
    }

    @Test
    fun messageListDetailMarksReadAndReadAll() {
        // Adds one message, so the count taken next includes it.
        cloud.addMessage(DEVICE, null, "warning", "Filter expired", "Replace the RO filter")
        val before = unread()
        val scenario = ActivityScenario.launch(MessageSystemActivity::class.java)
        lateinit var activity: MessageSystemActivity
        scenario.onActivity { activity = it }
        compose.waitUntil(5000) { activity.messageSystemVM.messageListUiState.value is MessageListUiState.Success }
        compose.waitUntil(5000) { activity.messageSystemVM.showRead.value }
        compose.onNodeWithText("Filter expired").performClick()
        compose.onNodeWithText("Replace the RO filter").assertExists()
        // Opening the detail must mark that one message read, lowering the server's count by
        // exactly one.
        compose.waitUntil(5000) { unread() == before - 1 }

        activity.messageSystemVM.setRead()
        // waitForIdle inside the condition lets recomposition run before each check; read-all must
        // bring the count to 0 and clear showRead.
        compose.waitUntil(5000) { compose.waitForIdle(); unread() == 0 && !activity.messageSystemVM.showRead.value }
    }

    @Test
    fun firmwareUpdatePollsTheTaskUntilUpToDate() {
        val scenario = ActivityScenario.launch<DeviceOTAActivity>(
            Intent(app, DeviceOTAActivity::class.java).putExtra("deviceID", DEVICE).putExtra("mcu_version", "1.0.0"))
        // The product offers 1.1.0 and the intent reports 1.0.0, so the screen should offer the
        // newer version.
        compose.waitUntil(5000) { compose.onAllNodesWithTextExists("Version 1.1.0") }
        compose.onNodeWithText("Update now").performClick()
        // The longer timeout gives the screen time to poll the update task until it reports
        // completion.
        compose.waitUntil(15000) { compose.onAllNodesWithTextExists("The firmware is up to date.") }
        val mcu = cloud.dispatch(cloud.request("GET", "/api/app/devices/$DEVICE/ota/mcu", null, null, token))
        assertEquals("", mcu.getAsJsonObject("data").getAsJsonObject("firmware").get("version").asString)
        scenario.close()
    }

    @Test
    fun filterBuyPageLoadsTheShopAddress() {
        val url = cloud.baseUrl + "files/buy-f1.html"
        val scenario = ActivityScenario.launch<FilterWebViewActivity>(
            Intent(app, FilterWebViewActivity::class.java).putExtra("shopaddress", url))
        compose.waitForIdle()
        scenario.onActivity {
            // The filter page is a plain View hierarchy, so its WebView is found by walking the
            // decor view, and the shadow records the last URL passed to loadUrl.
            val webView = findWebView(it.window.decorView)!!
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
        }
    }

    /**
     * Depth-first and in child order: returns the first WebView found, or null if the tree has
     * none.
     */
    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }

    /**
     * fetchSemanticsNodes returns an empty list instead of failing when nothing matches, so it can
     * serve as a waitUntil condition.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextExists(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()

    companion object {
        const val PRODUCT = "p-kit"
        const val DEVICE = "KIT0001"
        lateinit var cloud: CloudStandIn
        lateinit var token: String

        // Builds a JsonObject from alternating keys and values, for example body("account", a)
        // gives {"account": a}; GSON's toJsonTree keeps a nested JsonObject as a tree.
        private fun body(vararg kv: Any?) = JsonObject().apply {
            for (i in kv.indices step 2) add(kv[i] as String, CloudStandIn.GSON.toJsonTree(kv[i + 1]))
        }

        /** One account with one bound device whose product offers firmware 1.1.0. */
        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud = CloudStandIn().start(0)
            // The nested firmware object is the 1.1.0 offer that the OTA test reads.
            cloud.addProduct(body("id", PRODUCT, "category", "WaterPurifier", "name", "Kit", "seriesName", "Kit",
                "modelName", "Kit-1").apply { add("firmware", body("id", "fw-kit-2", "version", "1.1.0", "remark", "new")) })
            cloud.addDevice(DEVICE, PRODUCT, "02:00:00:00:00:01")
            val account = "kit@example.com"
            cloud.dispatch(cloud.request("POST", "/api/app/captcha", null, body("account", account), null))
            token = cloud.dispatch(cloud.request("POST", "/api/app/session", null,
                body("account", account, "pin", cloud.captchaFor(account), "verify", "captcha"), null))
                .getAsJsonObject("data").get("accessToken").asString
            // Binds the device to the new account with an empty body, so device screens and
            // messages belong to this user.
            cloud.dispatch(cloud.request("PUT", "/api/app/device/$DEVICE/user", null, JsonObject(), token))
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() = cloud.stop()
    }
}
