package com.belderix.mx_module_mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import cn.jpush.android.api.JPushInterface
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_mine.usercenter.activity.DeviceListActivity
import com.belderix.mx_module_mine.usercenter.activity.FeedBackActivity
import com.belderix.mx_module_mine.usercenter.activity.HelpActivity
import com.belderix.mx_module_mine.usercenter.activity.ModifyPassActivity
import com.belderix.mx_module_mine.usercenter.activity.OpenSourceActivity
import com.belderix.mx_module_mine.usercenter.activity.SettingActivity
import com.belderix.philips.MainScreenTest
import com.belderix.stubs.hosts.StandInHosts
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The classic mine screens against the cloud stand-in, signed in with one bound device. */
@RunWith(AndroidJUnit4::class)
class MineScreensTest {
    private val hosts = StandInHosts()
    private lateinit var token: String

    @Before
    fun signedIn() {
        hosts.start(0, 0)
        DataStoreUtils.setAppBaseHost(hosts.cloud.baseUrl)
        token = MainScreenTest.signUp(hosts.cloud, "mine@mail.example")
        SharedPreferencesHelper.getInstance().putSP("token", token)
        DataStoreUtils.setPWAccessToken(token)
    }

    @After
    fun stop() = hosts.stop()

    private fun cloud(method: String, path: String): JsonObject =
        hosts.cloud.dispatch(hosts.cloud.request(method, path, null, JsonObject(), token))

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out")
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    @Test
    fun settingsShowAndChangeUnitsAndThePushSwitch() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        idleUntil { activity.view<TextView>(R.id.txt_temp).text.toString() == activity.getString(R.string.sheshidu) }
        activity.onChoice(1, 4)
        idleUntil { activity.view<TextView>(R.id.txt_temp).text.toString() == activity.getString(R.string.huashidu) }
        assertEquals("F", cloud("GET", "/api/app/user/setting").getAsJsonObject("data").get("temperature").asString)
        assertTrue(SharedPreferencesHelper.getInstance().getBooleanSP("tempUnit"))
        // a press on the switch turns push off (do not disturb) and tells the cloud
        val switch = activity.view<Switch>(R.id.sw_notify)
        switch.isPressed = true
        switch.isChecked = true
        idleUntil { cloud("GET", "/api/app/user/setting").getAsJsonObject("data").has("message_show") }
        assertTrue(JPushInterface.isPushStopped(activity))
    }

    @Test
    fun changePasswordChecksTheRepeatThenSaves() {
        // the account the sign-in stored
        SharedPreferencesHelper.getInstance().putSP("area_code_and_phone", "mine@mail.example")
        val activity = Robolectric.buildActivity(ModifyPassActivity::class.java).setup().get()
        activity.view<EditText>(R.id.ed_old_pass).setText("secret-1")
        activity.view<EditText>(R.id.ed_new_pass).setText("secret-2")
        activity.view<EditText>(R.id.ed_check_pass).setText("secret-3")
        activity.view<View>(R.id.btn_login).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.input_no_same), ShadowToast.getTextOfLatestToast())
        activity.view<EditText>(R.id.ed_check_pass).setText("secret-2")
        activity.view<View>(R.id.btn_login).performClick()
        idleUntil { activity.isFinishing }
        assertEquals(activity.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackPicksADeviceAndIsSent() {
        hosts.addDevice("DEV-F", "RegistryTest", "WaterPurifier", mapOf("power" to 1))
        cloudBind("DEV-F")
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        feedback.view<View>(R.id.rb_device_question).performClick()
        feedback.view<View>(R.id.rl_question_device).performClick()
        val pick = shadowOf(feedback).nextStartedActivityForResult
        assertEquals(DeviceListActivity::class.java.name, pick.intent.component!!.className)
        val list = Robolectric.buildActivity(DeviceListActivity::class.java, pick.intent).setup().get()
        val rows = list.view<RecyclerView>(R.id.ry_device_list)
        idleUntil { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.rl_device)!!.performClick()
        assertTrue(list.isFinishing)
        shadowOf(feedback).receiveResult(pick.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // an empty title is caught before anything is sent
        feedback.view<View>(R.id.btn_submit).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(feedback.getString(R.string.feedback_question_title_empty_tip), ShadowToast.getTextOfLatestToast())
        feedback.view<EditText>(R.id.ed_title).setText("Leaks")
        feedback.view<EditText>(R.id.ed_feedback).setText("Water under the purifier")
        feedback.view<View>(R.id.btn_submit).performClick()
        idleUntil { feedback.isFinishing }
        assertEquals(feedback.getString(R.string.submit_success_tip), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun helpListsTheFaqAndAboutListsTheLibraries() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val faq = help.view<RecyclerView>(R.id.help_recyclerview)
        idleUntil { faq.childCount == 1 }
        assertEquals("1. Help: app", (faq.getChildAt(0) as TextView).text.toString())
        val open = Robolectric.buildActivity(OpenSourceActivity::class.java).setup().get()
        val libraries = open.view<RecyclerView>(R.id.rv_open_source)
        idleUntil { libraries.adapter!!.itemCount > 0 }
        assertEquals(12, libraries.adapter!!.itemCount)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    private fun cloudBind(id: String) {
        hosts.cloud.dispatch(hosts.cloud.request("PUT", "/api/app/device/$id/user", null, JsonObject(), token))
    }
}
