/*
 * Robolectric tests drive the app's push entry points and its debug environment screen, then read
 * back what they wrote to the shared stores. Before each test, signedIn sets up the utilities
 * library, stores the same access token through both DataStoreUtils and SharedPreferencesHelper,
 * and starts collecting the device-unbind flow into unbinds. JPush messages go in as broadcasts
 * and HMS messages as service start commands. idleUntil then runs the main looper until the
 * expected notice, bus message or notification appears. The debug test clicks through
 * AppConfigActivity and its confirmation dialog, then reads the chosen environment from
 * DataStoreUtils.
 */
package com.belderix.philips

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cn.jpush.android.api.JPushInterface
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.DeviceUnbindNoticeContent
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_module_debug.app_config.AppConfigActivity
import com.belderix.philips.hk.bis.HmsPushService
import com.huawei.hms.push.HmsMessageService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Push messages reach their handlers; the debug screen switches the server environment. */
@RunWith(AndroidJUnit4::class)
class PushAndDebugTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Copy-on-write because the collector may add from whichever thread emits into the flow while
     * the test thread reads the list.
     */
    private val unbinds = CopyOnWriteArrayList<DeviceUnbindNoticeContent>()

    @Before
    fun signedIn() {
        // as the utilities library's own start-up provider does
        com.blankj.utilcode.util.Utils.init(app as android.app.Application)
        DataStoreUtils.setPWAccessToken("token-1")
        SharedPreferencesHelper.getInstance().putSP("token", "token-1")
        // Unconfined runs the collector inside this call up to its first suspension, so it is
        // already collecting when the test body sends a message.
        GlobalScope.launch(Dispatchers.Unconfined) { PWFlowUtils.mDeviceUnbindNoticeContent.collect { unbinds.add(it) } }
    }

    /**
     * Runs up to 200 rounds: each runs the main looper's queued work, checks the condition, then
     * sleeps 20 ms so background threads can finish, giving roughly 4 s before it fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications

    @Test
    fun jpushUnbindAndSignOutReachTheirHandlers() {
        val codes = CopyOnWriteArrayList<RxBusBaseMessage>()
        RxBus.getDefault().toObservable(0, RxBusBaseMessage::class.java).subscribe { codes.add(it) }
        app.sendBroadcast(Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
            .putExtra(JPushInterface.EXTRA_MESSAGE, "device unbound")
            .putExtra(JPushInterface.EXTRA_EXTRA, """{"device_id":"DEV-A","device_alias":"Kitchen","unbound":true,"sa_user":"Alice"}"""))
        // the new receiver tells the screens through the flow, the classic one on the bus (code 9)
        idleUntil { unbinds.isNotEmpty() && codes.any { it.code == 9 } }
        assertEquals("DEV-A", unbinds.last().deviceId)
        assertEquals("Alice", unbinds.last().noticeContentSuffix)
        // Expected from the extras above: device_id DEV-A and device_alias Kitchen joined by a
        // comma.
        assertEquals("DEV-A,Kitchen", codes.first { it.code == 9 }.getObject())

        // The notification text must come from the extras' message field, not from the broadcast's
        // own "notice" text.
        app.sendBroadcast(Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
            .putExtra(JPushInterface.EXTRA_MESSAGE, "notice")
            .putExtra(JPushInterface.EXTRA_EXTRA, """{"user_id":"","message":"Signed in on another phone","sign_out":true}"""))
        idleUntil { notifications().isNotEmpty() }
        assertTrue(notifications().any { shadowOf(it).contentText == "Signed in on another phone" })
    }

    @Test
    fun hmsMessageReachesTheService() {
        val service = Robolectric.buildService(HmsPushService::class.java, Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
            .putExtra("data", """{"device_id":"DEV-H","device_alias":"Hall","unbound":true,"sa_user":"Bob"}""")).create().startCommand(0, 1).get()
        idleUntil { unbinds.isNotEmpty() }
        assertEquals("DEV-H", unbinds.last().deviceId)
        // a new token is stored as the registration id
        service.onStartCommand(Intent(HmsMessageService.ACTION_MESSAGING_EVENT).putExtra("token", "hms-token-1"), 0, 2)
        // Read straight after onStartCommand with no idling, so the token must be stored within
        // that call.
        assertEquals("hms-token-1", DataStoreUtils.getRegistrationId())
    }

    @Test
    fun debugScreenSwitchesTheServerEnvironment() {
        val activity = Robolectric.buildActivity(AppConfigActivity::class.java).setup().get()
        activity.findViewById<View>(com.belderix.mx_module_debug.R.id.rb_develop)!!.performClick()
        activity.findViewById<View>(com.belderix.mx_module_debug.R.id.tv_confirm_environment)!!.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(com.belderix.mx_module_debug.R.id.tv_content)!!.text.contains("development"))
        dialog.findViewById<View>(com.belderix.mx_module_debug.R.id.tv_sure)!!.performClick()
        // The dialog text says development while the store holds the shorter "develop".
        assertEquals("develop", DataStoreUtils.appRuntimeEnvironment)
    }
}
