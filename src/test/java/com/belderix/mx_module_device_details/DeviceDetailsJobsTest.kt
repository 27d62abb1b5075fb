/*
 * Drives the device-details screens with Robolectric against a CloudStandIn HTTP server on
 * loopback: the View-based details activity with its child screens, and the Compose details screen
 * reached through the router. startCloud runs once for the class. It adds one product offering
 * firmware 1.1.0, signs in the main account and binds five devices to it, then lets a second
 * account join COMPOSE and SHARED by bind code. Before each test, pointAppAtCloud points the app
 * at that server and token. Tests click through the screens, then read the outcome straight from
 * the cloud with dispatch. They poll with waitFor or compose.waitUntil because HTTP answers land
 * on the main looper. Cloud state lives for the whole class, so the two unbind tests use devices
 * of their own (SPARE, SPARE2), and the devices other tests open stay bound.
 */
package com.belderix.mx_module_device_details

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alibaba.fastjson.JSON
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_base.widget.PasswordView
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.util.MyDateUtil
import com.belderix.mx_module_device_details.activity.DeviceDetails_ChildLockActivity
import com.belderix.mx_module_device_details.activity.DeviceDetails_DeviceDetailActivity
import com.belderix.mx_module_device_details.activity.DeviceDetails_ShareDeviceActivity
import com.belderix.mx_module_device_details.activity.DeviceDetails_UseHelpActivity
import com.belderix.mx_module_device_details.activity.DeviceDetails_UserManageActivity
import com.belderix.mx_module_device_details.activity.dialog.ModifyDeviceNameDialog
import com.belderix.mx_module_device_details.ui.DeviceDetailSystemActivity
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.compose.SnScanResultHandler
import com.belderix.stubs.hosts.CloudStandIn
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone

/** Device details and the panel base through their screens, against the cloud stand-in on loopback. */
@RunWith(AndroidJUnit4::class)
class DeviceDetailsJobsTest {
    /**
     * The rule starts no activity itself; system() launches each Compose screen through
     * ActivityScenario, and the rule finds its composition.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun pointAppAtCloud() {
        // init has to run before the setters, and it runs again before every test because
        // Robolectric gives each test a fresh application.
        DataStoreUtils.init(app)
        DataStoreUtils.setAppBaseHost(cloud.baseUrl)
        DataStoreUtils.setPWAccessToken(token)
    }

    /** Runs the main looper (where the HTTP answers are posted) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is wall-clock time, 10 seconds from now; each pass idles the main looper,
        // then sleeps 5 ms so background HTTP threads get a chance to post their answers.
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            // The wait fails with the given label only once the deadline has passed while the
            // condition is still false.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** The device's entry in the cloud's list as the account of [listToken] gets it, read as the classic list reads it. */
    private fun dataBean(device: String, listToken: String = token): DeviceBean.DataBean =
        JSON.parseObject(cloud.dispatch(cloud.request("GET", "/enduser/devices", null, null, listToken)).toString(), DeviceBean::class.java)
            .data.first { it.device_id == device }

    /**
     * The clear after launch drops anything the launch itself started, so the next
     * nextStartedActivity read returns only what the test's clicks start.
     */
    private fun details(device: String = DEVICE, listToken: String = token): ActivityScenario<DeviceDetails_DeviceDetailActivity> =
        ActivityScenario.launch<DeviceDetails_DeviceDetailActivity>(Intent(app, DeviceDetails_DeviceDetailActivity::class.java)
            .putExtra("databean", dataBean(device, listToken)).putExtra("device_name", "Kit"))
            .also { shadowOf(app).clearNextStartedActivities() }

    /**
     * Reads the device as the main account sees it, straight from the cloud and not through the
     * app.
     */
    private fun cloudDevice(device: String): JsonObject =
        cloud.dispatch(cloud.request("GET", "/api/app/devices/$device", null, null, token))

    private fun <A : FragmentActivity> commonDialog(activity: A): CommonDialog? {
        // Idling first lets pending fragment transactions commit, so a dialog that was just shown
        // or dismissed is seen; the result is null when no CommonDialog fragment is attached.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull()
    }

    @Test
    fun panelBaseReadsTheDataBeanChecksTheMcuAndShowsBoundUsers() {
        details().onActivity { activity ->
            assertEquals(DEVICE, activity.dataBean.device_id)
            // The bind time label must be filled from the databean passed to the activity.
            assertTrue(activity.requireViewById<TextView>(R.id.tv_bind_time).text.isNotEmpty())
            // the base's MCU check on resume: the product offers 1.1.0, the device runs 1.0.0
            waitFor("the MCU update mark") { activity.requireViewById<View>(R.id.iv_notify).visibility == View.VISIBLE }
            // The check on resume leaves the product's offered version, 1.1.0 from startCloud, in
            // the databean.
            assertEquals("1.1.0", activity.dataBean.device_info.firmware_version)
            // DEVICE has one bound user, the main account; the guest joined only COMPOSE and
            // SHARED.
            waitFor("the user count") { activity.requireViewById<TextView>(R.id.tv_user_count).text.toString() == "1" }
        }
    }

    /** The bind date is read at the server's offset, its microseconds stay under a second; a date that fails to parse gives week -1. */
    @Test
    fun bindDateReadsTheOffsetAndAWrongDateGivesNoWeek() {
        // TimeZone.setDefault changes the whole JVM, so the old default is saved here and restored
        // in the finally block to keep it from leaking into later tests.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"))
        try {
            assertEquals("2024.03.05", MyDateUtil.utcToLocalDetial("2024-03-05T20:00:00.000000+0800"))
            // Example: if the six-digit fraction 999999 were read as milliseconds it would add
            // about 16 min 40 s, and 23:50 would become 00:06:40 on 2024.03.06; the expected
            // 2024.03.05 shows it stays under a second.
            assertEquals("2024.03.05", MyDateUtil.utcToLocalDetial("2024-03-05T23:50:00.999999+0800"))
        } finally {
            TimeZone.setDefault(zone)
        }
        // A string that does not parse must give -1 and not throw.
        assertEquals(-1, MyDateUtil.getWeek("not a date"))
    }

    @Test
    fun panelBaseErrorDialogShowsOncePerCode() {
        details().onActivity { activity ->
            activity.setErrorDialogState(true, "E1", 0)
            val dialog = commonDialog(activity)
            assertNotNull(dialog)
            assertEquals(app.getString(R.string.device_error_dialog_tip_text), dialog!!.arguments!!.getString("title"))
            // the same code again is not shown twice; clearing the state closes the dialog
            activity.setErrorDialogState(true, "E1", 0)
            // The test counts every attached fragment instead of taking the first, so a second
            // dialog for the same code would make the count 2.
            assertEquals(1, activity.supportFragmentManager.fragments.count { it is CommonDialog })
            activity.setErrorDialogState(false, "E1", 0)
            // commonDialog idles the looper first, so the dismissal has been committed before the
            // null check.
            assertNull(commonDialog(activity))
        }
    }

    @Test
    fun classicRenameRefusesALongNameThenSavesTheNewOne() {
        details().onActivity { activity ->
            activity.requireViewById<View>(R.id.rl_modify_name).performClick()
            val dialog = ShadowDialog.getLatestDialog() as ModifyDeviceNameDialog
            val name = dialog.requireViewById<EditText>(R.id.ed_name)
            // This name has 29 characters; confirming it must leave the dialog open.
            name.setText("A name far longer than twenty")
            dialog.requireViewById<View>(R.id.vt_sure).performClick()
            assertTrue(dialog.isShowing)
            // An 11-character name is accepted, and the dialog closes.
            name.setText("Kitchen tap")
            dialog.requireViewById<View>(R.id.vt_sure).performClick()
            assertFalse(dialog.isShowing)
            waitFor("the new nickname in the cloud") {
                // The nickname can be JSON null before any rename, so it is checked for null
                // before asString is read.
                cloudDevice(DEVICE).getAsJsonObject("data").get("deviceNickname").let { !it.isJsonNull && it.asString == "Kitchen tap" }
            }
            // The name label on the screen must show the saved nickname as well.
            assertEquals("Kitchen tap", activity.requireViewById<TextView>(R.id.tv_name).text.toString())
        }
    }

    @Test
    fun classicShareAndOtaOpenOnlyForTheAdministrator() {
        details(SHARED, guestToken).onActivity { activity -> // the guest's entry: a shared user
            activity.requireViewById<View>(R.id.rl_share_device).performClick()
            activity.requireViewById<View>(R.id.rl_ota).performClick()
        }
        // After idling, nothing was started: the guest's share and OTA clicks are both refused.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)

        // Each details() call clears the recorded starts, so this read sees only the OTA click.
        details().onActivity { it.requireViewById<View>(R.id.rl_ota).performClick() }
        val ota = shadowOf(app).nextStartedActivity
        assertEquals("com.jalrano.philipswater.pw_lib_ota.DeviceOTAActivity", ota.component?.className)
        assertEquals(DEVICE, ota.getSerializableExtra("deviceID"))
        // mcu_version carries the version the device reports, not the 1.1.0 the product offers.
        assertEquals("1.0.0", ota.getSerializableExtra("mcu_version"))

        details().onActivity { it.requireViewById<View>(R.id.rl_share_device).performClick() }
        val share = shadowOf(app).nextStartedActivity
        assertEquals(DeviceDetails_ShareDeviceActivity::class.java.name, share.component?.className)
        // Robolectric only records the started intent, so the share screen is launched here from
        // that intent.
        ActivityScenario.launch<DeviceDetails_ShareDeviceActivity>(share).onActivity { activity ->
            waitFor("the share QR code") { activity.requireViewById<ImageView>(R.id.iv_qr_code).drawable != null }
        }
    }

    @Test
    fun classicHelpListsTheDevicesDocumentsAndOpensOne() {
        details().onActivity { it.requireViewById<View>(R.id.rl_use_help).performClick() }
        val help = shadowOf(app).nextStartedActivity
        ActivityScenario.launch<DeviceDetails_UseHelpActivity>(help).onActivity { activity ->
            val list = activity.requireViewById<ListView>(R.id.lv_help)
            // The cloud holds one help document for PRODUCT, so the list settles at a single row.
            waitFor("the help documents") { list.adapter.count == 1 }
            list.performItemClick(null, 0, 0)
            val page = shadowOf(app).nextStartedActivity
            // The page URL is the cloud's base URL plus files/help-<product>.html, here
            // files/help-p-details.html.
            assertEquals(cloud.baseUrl + "files/help-$PRODUCT.html", page.getStringExtra("url_type_normal_content_url"))
        }
    }

    @Test
    fun classicUserManagerListsTheBoundUsers() {
        details().onActivity { it.requireViewById<View>(R.id.rl_user_manage).performClick() }
        val users = shadowOf(app).nextStartedActivity
        ActivityScenario.launch<DeviceDetails_UserManageActivity>(users).onActivity { activity ->
            val list = activity.requireViewById<ListView>(R.id.lv_users)
            // Only the main account is bound to DEVICE, so one row is expected, and its text
            // starts with that account.
            waitFor("the bound users") { list.adapter.count == 1 }
            assertTrue(list.adapter.getItem(0).toString().startsWith(ACCOUNT))
        }
    }

    @Test
    fun classicUnbindReleasesTheDevice() {
        // SPARE is used so that unbinding leaves DEVICE bound for the other tests.
        details(SPARE).onActivity { activity ->
            activity.requireViewById<View>(R.id.tv_unbind).performClick()
            // The confirm button sits inside the CommonDialog's view; the dialog is found after
            // the looper has been idled.
            commonDialog(activity)!!.view!!.requireViewById<View>(R.id.tv_sure).performClick()
            // The activity finishes only after the cloud has answered the unbind.
            waitFor("the unbinding") { activity.isFinishing }
            // The main account's device list must no longer contain SPARE.
            assertFalse(cloud.dispatch(cloud.request("GET", "/api/app/devices", null, null, token)).toString().contains(SPARE))
        }
    }

    @Test
    fun childLockOpensThePanelByItsFlagOnlyWithTheRightCode() {
        // The stored child-lock code that the typed digits are compared against.
        SharedPreferencesHelper.getInstance().putSP("child_lock_password", "123456")
        val intent = Intent(app, DeviceDetails_ChildLockActivity::class.java)
            .putExtra("activity_path", "RouterTest").putExtra("databean", dataBean(DEVICE))
        ActivityScenario.launch<DeviceDetails_ChildLockActivity>(intent).onActivity { activity ->
            val pin = activity.requireViewById<PasswordView>(R.id.passwordView)
            // Each digit becomes its key code by offset from KEYCODE_0, e.g. '6' gives KEYCODE_0 +
            // 6, KEYCODE_6; the keys go straight to the PasswordView.
            fun type(code: String) = code.forEach { pin.onKeyDown(KeyEvent.KEYCODE_0 + (it - '0'), null) }
            type("654321")
            // A wrong six-digit code shows the error tip and starts nothing.
            assertEquals(app.getString(R.string.input_password_error), activity.requireViewById<TextView>(R.id.tv_tips).text.toString())
            assertNull(shadowOf(app).nextStartedActivity)
            type("123456")
            // The right code opens the routed panel with the same databean and finishes the lock
            // screen.
            val panel = shadowOf(app).nextStartedActivity
            assertEquals("com.belderix.mx_lib_router_api.manager.MXRouterManagerTest\$TargetActivity", panel.component?.className)
            assertEquals(DEVICE, (panel.getSerializableExtra("databean") as DeviceBean.DataBean).device_id)
            assertTrue(activity.isFinishing)
        }
    }

    /** The Compose details of [device] opened by their route, as the H5 panel opens them. */
    private fun system(device: String = COMPOSE): ActivityScenario<DeviceDetailSystemActivity> {
        // The flag is needed because navigation starts from the application context, not from an
        // activity.
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetailSystemActivity")
            .withString("device_name", "Kit").withSerializable("databean", dataBean(device)).navigation(app, Intent.FLAG_ACTIVITY_NEW_TASK)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DeviceDetailSystemActivity::class.java.name, intent.component?.className)
        // Each screen is recorded for closing in closeScreens; the wait for Kit-1, the product's
        // modelName, makes sure the screen has loaded before the test goes on.
        return ActivityScenario.launch<DeviceDetailSystemActivity>(intent).also { opened += it; compose.waitUntil(10000) { shown("Kit-1") } }
    }

    /**
     * Filled by system() and closed after each test.
     */
    private val opened = mutableListOf<ActivityScenario<*>>()

    /** Closes the Compose screens of the test, so that the next one starts on an idle main looper. */
    @After
    fun closeScreens() = opened.forEach { it.close() }

    /**
     * Matches any node whose text contains the given string, in the merged tree; it is true as
     * soon as one such node exists.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Scrolls the list to the first node showing [text] when it is not composed yet. */
    private fun scrollTo(text: String) {
        compose.waitForIdle()
        // runCatching swallows the throw when no node can scroll or the target cannot be reached;
        // the waitUntil that follows decides the outcome.
        if (!shown(text)) runCatching { compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText(text, substring = true)) }
        compose.waitUntil(10000) { shown(text) }
    }

    /** Clicks the first node showing [text], scrolling the list to it when it is not composed yet. */
    private fun clickText(text: String) {
        scrollTo(text)
        // With several matches, the first node in tree order gets the click.
        compose.onAllNodes(hasText(text, substring = true))[0].performClick()
    }

    private fun typeAndConfirm(text: String) {
        // Waits for the dialog's text field to appear before editing it.
        compose.waitUntil(10000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Clears the text already in the field (e.g. the current name) so only the new text
        // remains.
        compose.onNode(hasSetTextAction()).performTextClearance()
        // a key at a time, as a user types
        text.forEach { compose.onNode(hasSetTextAction()).performTextInput("$it") }
        // Confirms with the button labelled R.string.sure.
        compose.onNodeWithText(app.getString(R.string.sure)).performClick()
    }

    /**
     * Returns the response's data member, which may be an object, an array or JSON null.
     */
    private fun cloudData(path: String) = cloud.dispatch(cloud.request("GET", path, null, null, token)).get("data")

    @Test
    fun composeDetailsShowTheDeviceAndRenameReachesTheCloud() {
        system()
        val category = app.getString(R.string.waterpurifier)
        // The screen shows both the device name and the product's category, WaterPurifier read as
        // the localized string.
        assertTrue(shown("Kit") && shown(category))
        // the pencil arrow beside the name opens the name dialog
        compose.onNode(hasClickAction() and hasAnySibling(hasText(category)), useUnmergedTree = true).performClick()
        typeAndConfirm("Tap 7")
        // The nickname is null-checked before asString, as in the classic rename test.
        compose.waitUntil(10000) { cloudData("/api/app/devices/$COMPOSE").asJsonObject.get("deviceNickname").let { !it.isJsonNull && it.asString == "Tap 7" } }
        compose.waitUntil(10000) { shown("Tap 7") }
        // The address passed to addDevice in startCloud appears lower in the list, so the test
        // scrolls to it.
        scrollTo("02:00:00:00:00:07")
    }

    @Test
    fun composeSnBoundByHandShowsInItsRow() {
        // Granted up front, as the SN bind flow opens a camera scan.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        lateinit var vm: DeviceDetailViewModel
        // The view model is captured on the main thread so the test can call it and read its state
        // directly.
        system().onActivity { vm = it.deviceDetailVM }
        clickText(app.getString(R.string.unbind_status))
        clickText(app.getString(R.string.go_to_bind))
        // the camera can't read a code here: the scan dialog's handler gets the SN as the camera hands it on
        SnScanResultHandler(mutableStateOf(true), vm)("SN-0042")
        // The cloud must now hold SN-0042 for COMPOSE.
        compose.waitUntil(10000) { cloudData("/api/app/devices/$COMPOSE/sn").asJsonObject.get("sn").let { !it.isJsonNull && it.asString == "SN-0042" } }
        // Once an SN is bound, the unbound-status text disappears from the row.
        compose.waitUntil(10000) { !shown(app.getString(R.string.unbind_status)) }
        // the row now opens the SN and its QR code
        compose.onAllNodes(hasText("SN"))[0].performClick()
        // Opening the SN row shows the SN and fills the view model's QR bitmap.
        compose.waitUntil(10000) { shown("SN-0042") && vm.mQrCodeBitmap.value != null }
    }

    @Test
    fun composeUnbindReleasesTheDevice() {
        // SPARE2 is unbound here so that COMPOSE stays bound for the other Compose tests.
        system(SPARE2)
        clickText(app.getString(R.string.release))
        clickText(app.getString(R.string.go_to_confirm))
        // Polls the main account's device list until SPARE2 is gone.
        compose.waitUntil(10000) { !cloudData("/api/app/devices").toString().contains(SPARE2) }
    }

    @Test
    fun composeHelpAndFirmwareOpenTheirPages() {
        system()
        clickText(app.getString(R.string.use_help))
        val help = shadowOf(app).nextStartedActivity
        assertEquals("com.jalrano.philipswater.pw_lib_webview.PWHelpDocActivity", help.component?.className)
        // The help page is opened with the device id as a string extra.
        assertEquals(COMPOSE, help.getStringExtra("device_id"))
        clickText(app.getString(R.string.device_ota_confirm))
        val ota = shadowOf(app).nextStartedActivity
        assertEquals("com.jalrano.philipswater.pw_lib_ota.DeviceOTAActivity", ota.component?.className)
        // The firmware row opens the OTA screen with the device id as a serializable extra.
        assertEquals(COMPOSE, ota.getSerializableExtra("deviceID"))
    }

    @Test
    fun composeShareShowsTheShareCodeAsAQrCode() {
        lateinit var vm: DeviceDetailViewModel
        system().onActivity { vm = it.deviceDetailVM }
        clickText(app.getString(R.string.share_device))
        // Both the QR bitmap and the join caption must appear before the share screen counts as
        // shown.
        compose.waitUntil(10000) { vm.mQrCodeBitmap.value != null && shown(app.getString(R.string.qr_code_for_join)) }
    }

    @Test
    fun composeRoomIsAddedInTheManagerAndPicked() {
        val scenario = system()
        // The room row opens the room picker, whose edit action leads to the room manager.
        clickText(app.getString(R.string.device_room_title))
        clickText(app.getString(R.string.edit))
        compose.waitUntil(10000) { shown(app.getString(R.string.room_manager_title)) }
        clickText(app.getString(R.string.add_new_room))
        typeAndConfirm("Tea Room")
        // The new room must exist in the cloud and also show in the manager's list.
        compose.waitUntil(10000) { cloudData("/api/app/user/locations").toString().contains("Tea Room") && shown("Tea Room") }
        // Back leaves the manager and returns to the picker, where the new room can be chosen.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        clickText("Tea Room")
        // The device's location in the cloud must now be the picked room.
        compose.waitUntil(10000) { cloudData("/api/app/devices/$COMPOSE/location").let { it.isJsonObject && it.asJsonObject.get("name").asString == "Tea Room" } }
    }

    @Test
    fun composeRoomManagerRefusesATakenNameRenamesAndDeletes() {
        lateinit var vm: DeviceDetailViewModel
        val scenario = system().apply { onActivity { vm = it.deviceDetailVM } }
        // Study is created in the cloud before the manager opens, so the manager's list, fetched
        // when it opens, includes it.
        cloud.dispatch(cloud.request("POST", "/api/app/user/locations", null, body("name", "Study"), token))
        clickText(app.getString(R.string.device_room_title))
        clickText(app.getString(R.string.edit))
        // Clicking a room in the manager opens its rename dialog.
        clickText("Study")
        compose.waitUntil(10000) { shown(app.getString(R.string.modify_room_name)) }
        typeAndConfirm("Office")
        compose.waitUntil(10000) { cloudData("/api/app/user/locations").toString().contains("Office") && shown("Office") }
        // Adding " Office " while Office exists must end with result code -2 in the manager's
        // state.
        vm.onAddNewRoom(" Office ")
        compose.waitUntil(10000) { vm.roomManagerUiState.value.mAddNewRoomResult.code == -2 }
        // The room id is taken from the view model's own list, since the delete call needs it.
        val office = vm.roomManagerUiState.value.roomList.value.first { it.roomName == "Office" }
        // The delete call runs inside onActivity, on the main thread.
        scenario.onActivity { vm.onRoomDeleted(office.roomId) }
        compose.waitUntil(10000) { !cloudData("/api/app/user/locations").toString().contains("Office") }
    }

    @Test
    fun composeRoomDeleteDialogClosedByBackKeepsTheRoom() {
        system()
        // Garage is created in the cloud directly, so the test does not depend on the add dialog.
        cloud.dispatch(cloud.request("POST", "/api/app/user/locations", null, body("name", "Garage"), token))
        clickText(app.getString(R.string.device_room_title))
        clickText(app.getString(R.string.edit))
        compose.waitUntil(10000) { shown(app.getString(R.string.room_manager_title)) }
        // the manager's own edit action shows each room's delete icon, inside the room's row
        clickText(app.getString(R.string.edit))
        // The finish label shows that the manager is now in edit mode.
        compose.waitUntil(10000) { shown(app.getString(R.string.finish)) }
        scrollTo("Garage")
        val row = hasClickAction() and hasAnyDescendant(hasText("Garage"))
        // In the unmerged tree the delete icon is its own clickable node, whose parent is the
        // clickable row containing Garage.
        compose.onAllNodes(hasClickAction() and hasParent(row), useUnmergedTree = true)[0].performClick()
        compose.waitUntil(10000) { shown(app.getString(R.string.delelte_room_dialog_title)) }
        (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        compose.waitUntil(10000) { !shown(app.getString(R.string.delelte_room_dialog_title)) }
        // Twenty passes of idle plus 50 ms, about one second, give a stray delete request time to
        // reach the cloud before the room is checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(cloudData("/api/app/user/locations").toString().contains("Garage"))
    }

    @Test
    fun composeUserManagerListsAndUnbindsASharedUser() {
        // Sets the app's account to the administrator's before the user manager opens.
        DataStoreUtils.setAccount(ACCOUNT)
        system()
        clickText(app.getString(R.string.user_manage))
        // Both the administrator and the guest bound to COMPOSE must be listed.
        compose.waitUntil(10000) { shown(ACCOUNT) && shown(GUEST) }
        clickText(app.getString(R.string.unbind_text))
        clickText(app.getString(R.string.go_to_confirm))
        // The cloud's user list for COMPOSE must drop the guest, then the screen must too.
        compose.waitUntil(10000) { !cloudData("/api/app/devices/$COMPOSE/users").toString().contains(GUEST) }
        compose.waitUntil(10000) { !shown(GUEST) }
    }

    companion object {
        const val PRODUCT = "p-details"
        const val DEVICE = "DET0001"
        const val SPARE = "DET0002"
        const val COMPOSE = "DET0003"
        const val SPARE2 = "DET0004"
        const val SHARED = "DET0005"
        const val GUEST = "guest@example.com"
        const val ACCOUNT = "details@example.com"
        /**
         * Set in startCloud; tests and helpers reach the server through it.
         */
        lateinit var cloud: CloudStandIn
        lateinit var token: String
        lateinit var guestToken: String

        /**
         * Takes alternating keys and values, e.g. body("name", "Study") gives {"name":"Study"}; a
         * nested JsonObject value is turned into JSON by toJsonTree, and an odd argument count
         * fails when kv[i + 1] is read.
         */
        private fun body(vararg kv: Any?) = JsonObject().apply {
            for (i in kv.indices step 2) add(kv[i] as String, CloudStandIn.GSON.toJsonTree(kv[i + 1]))
        }

        /**
         * Requests a captcha, reads it back from the cloud with captchaFor, opens a session with
         * it and returns the access token.
         */
        private fun logIn(account: String): String {
            cloud.dispatch(cloud.request("POST", "/api/app/captcha", null, body("account", account), null))
            return cloud.dispatch(cloud.request("POST", "/api/app/session", null,
                body("account", account, "pin", cloud.captchaFor(account), "verify", "captcha"), null))
                .getAsJsonObject("data").get("accessToken").asString
        }

        /** One account, administrator of five devices (a guest shares the third and the fifth) whose product offers firmware 1.1.0. */
        @BeforeClass
        @JvmStatic
        fun startCloud() {
            // Port 0 lets the system pick a free port; baseUrl carries the one chosen.
            cloud = CloudStandIn().start(0)
            cloud.addProduct(body("id", PRODUCT, "category", "WaterPurifier", "name", "Kit", "seriesName", "Kit",
                "modelName", "Kit-1").apply { add("firmware", body("id", "fw-det-2", "version", "1.1.0", "remark", "new")) })
            token = logIn(ACCOUNT)
            for (device in listOf(DEVICE, SPARE, COMPOSE, SPARE2, SHARED)) {
                cloud.addDevice(device, PRODUCT, "02:00:00:00:00:07")
                // A PUT with an empty body binds the device to the main account as its
                // administrator.
                cloud.dispatch(cloud.request("PUT", "/api/app/device/$device/user", null, JsonObject(), token))
            }
            guestToken = logIn(GUEST)
            for (device in listOf(COMPOSE, SHARED)) {
                // The administrator's bind code for the device lets the guest join it.
                val code = cloud.dispatch(cloud.request("GET", "/api/app/devices/$device/bindCode", null, null, token))
                    .getAsJsonObject("data").get("bindCode").asString
                // The PUT carrying that bind code adds the guest as a second user of the device.
                cloud.dispatch(cloud.request("PUT", "/api/app/device/$device/user", null, body("bindCode", code), guestToken))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() = cloud.stop()
    }
}
