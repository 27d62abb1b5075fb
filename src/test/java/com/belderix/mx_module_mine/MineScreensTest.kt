/*
 * Drives the mine-module screens under Robolectric against hosts.cloud, signed in as a freshly
 * signed-up account. Before each test, signedIn starts the hosts, points the app's base host at
 * the cloud, signs up and writes the token where the screens read it. Each test builds an
 * activity, drives its views, and pumps the main looper with idleUntil until the asynchronous
 * result shows. It then checks the cloud's state directly through cloud(), which uses the same
 * token. Screens opened by the router are taken through routed, which builds an activity from the
 * intent that was started.
 */
package com.belderix.mx_module_mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import cn.jpush.android.api.JPushInterface
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_base.widget.CommonWebViewActivity
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_mine.usercenter.activity.AboutActivity
import com.belderix.mx_module_mine.usercenter.activity.AccountSecurityActivity
import com.belderix.mx_module_mine.usercenter.activity.DeviceListActivity
import com.belderix.mx_module_mine.usercenter.activity.FeedBackActivity
import com.belderix.mx_module_mine.usercenter.activity.HelpActivity
import com.belderix.mx_module_mine.usercenter.activity.ModifyPassActivity
import com.belderix.mx_module_mine.usercenter.activity.OpenSourceActivity
import com.belderix.mx_module_mine.usercenter.activity.ScanCaptureActivity
import com.belderix.mx_module_mine.usercenter.activity.SettingActivity
import com.belderix.mx_module_mine.usercenter.activity.UserInfoActivity
import com.belderix.mx_module_mine.usercenter.activity.WriteOffActivity
import com.belderix.mx_module_mine.usercenter.activity.WriteOffAuthActivity
import com.belderix.philips.MainScreenTest
import com.belderix.stubs.hosts.StandInHosts
import com.google.gson.JsonObject
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import cn.bingoogolapple.qrcode.zbar.ZBarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The classic mine screens against the cloud stand-in, signed in with one bound device. */
@RunWith(AndroidJUnit4::class)
class MineScreensTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own hosts, started in
     * signedIn and stopped in stop.
     */
    private val hosts = StandInHosts()
    /**
     * Read by cloud() and cloudBind at call time, so the account switch in
     * deleteAccountChecksThePhoneThenDeletesWithTheCode also redirects those calls.
     */
    private lateinit var token: String

    @Before
    fun signedIn() {
        // Started first, because the following lines read hosts.cloud.baseUrl and send the sign-up
        // to the cloud.
        hosts.start(0, 0)
        DataStoreUtils.setAppBaseHost(hosts.cloud.baseUrl)
        // Signs up through the cloud's captcha and user endpoints; the helper also stores the
        // end-user id in DataStoreUtils.
        token = MainScreenTest.signUp(hosts.cloud, "mine@mail.example")
        // The token goes both here and, on the next line, into the data store; the account switch
        // later repeats both writes.
        SharedPreferencesHelper.getInstance().putSP("token", token)
        DataStoreUtils.setPWAccessToken(token)
    }

    /**
     * Runs after every test, passed or failed, so the hosts started in signedIn are always
     * stopped.
     */
    @After
    fun stop() = hosts.stop()

    /**
     * Calls the cloud directly as the signed-in user, bypassing the screens, with a null third
     * argument and an empty body by default; returns the whole response, whose "data" or "meta"
     * member the tests read.
     */
    private fun cloud(method: String, path: String, body: JsonObject = JsonObject()): JsonObject =
        hosts.cloud.dispatch(hosts.cloud.request(method, path, null, body, token))

    /** The screen a route opens from [from], started with the router's intent. */
    private fun <T : Activity> routed(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the oldest started intent from the queue, so each call
        // consumes one; a second route from the same screen needs a second call.
        val intent = shadowOf(from).nextStartedActivity
        // Checks the target class before building, so a wrong route fails as a plain mismatch.
        assertEquals(type.name, intent.component!!.className)
        // setup() takes the screen through create, start, resume and visible, so it is ready for
        // clicks with the router's extras in its intent.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Up to 200 rounds: run every queued main-looper task, check done, otherwise sleep 30 ms so
     * background threads can answer. That is about 200 × 30 ms = 6 s of sleep before the
     * AssertionError.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out")
    }

    /**
     * A missing id fails at this lookup with a NullPointerException instead of later at the use.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    @Test
    fun settingsShowAndChangeUnitsAndThePushSwitch() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Waits for the first load to fill txt_temp with sheshidu, so the later check sees the
        // choice, not the load.
        idleUntil { activity.view<TextView>(R.id.txt_temp).text.toString() == activity.getString(R.string.sheshidu) }
        // onChoice(1, 4) is called directly, without a picker; afterwards the cloud reports
        // temperature "F" and tempUnit is true.
        activity.onChoice(1, 4)
        idleUntil { activity.view<TextView>(R.id.txt_temp).text.toString() == activity.getString(R.string.huashidu) }
        assertEquals("F", cloud("GET", "/api/app/user/setting").getAsJsonObject("data").get("temperature").asString)
        assertTrue(SharedPreferencesHelper.getInstance().getBooleanSP("tempUnit"))
        // a press on the switch turns push off (do not disturb) and tells the cloud
        val switch = activity.view<Switch>(R.id.sw_notify)
        // isPressed is set before isChecked so the checked change happens on a pressed switch, as
        // after a touch.
        switch.isPressed = true
        switch.isChecked = true
        // The setting's arrival in the cloud, as a message_show member, is what marks the request
        // as sent.
        idleUntil { cloud("GET", "/api/app/user/setting").getAsJsonObject("data").has("message_show") }
        assertTrue(JPushInterface.isPushStopped(activity))
    }

    @Test
    fun changePasswordChecksTheRepeatThenSaves() {
        // the account the sign-in stored
        SharedPreferencesHelper.getInstance().putSP("area_code_and_phone", "mine@mail.example")
        // Three different values first, so the first submit must stop at the input_no_same toast.
        val activity = Robolectric.buildActivity(ModifyPassActivity::class.java).setup().get()
        activity.view<EditText>(R.id.ed_old_pass).setText("secret-1")
        activity.view<EditText>(R.id.ed_new_pass).setText("secret-2")
        activity.view<EditText>(R.id.ed_check_pass).setText("secret-3")
        activity.view<View>(R.id.btn_login).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.input_no_same), ShadowToast.getTextOfLatestToast())
        activity.view<EditText>(R.id.ed_check_pass).setText("secret-2")
        activity.view<View>(R.id.btn_login).performClick()
        // Success shows as the screen finishing; the latest toast must then be modify_success.
        idleUntil { activity.isFinishing }
        assertEquals(activity.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackPicksADeviceAndIsSent() {
        // One device with its series, type and power state, bound to this account, so the picker
        // list has exactly one row.
        hosts.addDevice("DEV-F", "RegistryTest", "WaterPurifier", mapOf("power" to 1))
        cloudBind("DEV-F")
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        feedback.view<View>(R.id.rb_device_question).performClick()
        feedback.view<View>(R.id.rl_question_device).performClick()
        // Robolectric does not pass results between activities, so the list is built from this
        // intent and its result is handed back by hand below.
        val pick = shadowOf(feedback).nextStartedActivityForResult
        assertEquals(DeviceListActivity::class.java.name, pick.intent.component!!.className)
        val list = Robolectric.buildActivity(DeviceListActivity::class.java, pick.intent).setup().get()
        val rows = list.view<RecyclerView>(R.id.ry_device_list)
        // Waits for the one bound device to be laid out before clicking its rl_device row.
        idleUntil { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.rl_device)!!.performClick()
        // The row click sets the result and finishes at once, with no looper idle needed.
        assertTrue(list.isFinishing)
        // Delivers the list's result code and intent to the feedback screen as its activity
        // result.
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
        // One FAQ row is expected, and the row view itself is the TextView.
        idleUntil { faq.childCount == 1 }
        assertEquals("1. Help: app", (faq.getChildAt(0) as TextView).text.toString())
        val open = Robolectric.buildActivity(OpenSourceActivity::class.java).setup().get()
        val libraries = open.view<RecyclerView>(R.id.rv_open_source)
        idleUntil { libraries.adapter!!.itemCount > 0 }
        assertEquals(12, libraries.adapter!!.itemCount)
        // Neither screen may have shown a toast while loading.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun userInfoShowsTheProfileAndRenames() {
        // Nickname and height are set in the cloud before the screen opens, so its first load
        // shows them; the height label adds the cm suffix.
        cloud("PATCH", "/api/app/user/account", JsonObject().apply { addProperty("nickname", "Ann"); addProperty("height", "175") })
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val name = activity.view<TextView>(R.id.txt_nickname)
        idleUntil { name.text.toString() == "Ann" }
        assertEquals("175cm", activity.view<TextView>(R.id.txt_height).text.toString())
        activity.view<View>(R.id.ral_modifyname).performClick()
        // The dialog the row click just showed; its views are looked up on the dialog, not the
        // activity.
        val dialog = ShadowDialog.getLatestDialog()
        // an empty name is caught in the dialog
        dialog.findViewById<EditText>(R.id.ed_name)!!.setText("")
        dialog.findViewById<View>(R.id.vt_sure)!!.performClick()
        // The toast comes with no idle, and the same dialog takes the second try.
        assertEquals(activity.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.ed_name)!!.setText("Bea")
        dialog.findViewById<View>(R.id.vt_sure)!!.performClick()
        idleUntil { name.text.toString() == "Bea" }
        // Confirms the rename reached the cloud, not only the label.
        assertEquals("Bea", cloud("GET", "/api/app/user/account").getAsJsonObject("data").get("nickname").asString)
    }

    @Test
    fun accountSecurityUnlinksAndLinksWechat() {
        // A linked WeChat account wx1 makes the row start showing the unbind text.
        cloud("PUT", "/api/app/user/third", JsonObject().apply { addProperty("platform", "wechat"); addProperty("userID", "wx1") })
        val activity = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        val wechat = activity.view<TextView>(R.id.tv_wechatbind)
        idleUntil { wechat.text.toString() == activity.getString(R.string.unbind) }
        wechat.performClick()
        // Runs the looper so the confirmation fragment is committed before it is taken as the last
        // fragment.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.fragments.last() as CommonDialog
        confirm.requireView().findViewById<View>(R.id.tv_sure)!!.performClick()
        idleUntil { wechat.text.toString() == activity.getString(R.string.bind) }
        assertEquals(activity.getString(R.string.unbind_success), ShadowToast.getTextOfLatestToast())
        assertEquals(0, cloud("GET", "/api/app/user/third").getAsJsonArray("data").size())
        // The answer set here is cleared in finally even if the wait times out, so no later test
        // sees it.
        UMShareAPI.putAuthAnswer(SHARE_MEDIA.WEIXIN, mapOf("openid" to "wx_2"))
        try {
            wechat.performClick()
            idleUntil { wechat.text.toString() == activity.getString(R.string.unbind) }
        } finally {
            UMShareAPI.putAuthAnswer(SHARE_MEDIA.WEIXIN, null)
        }
        val linked = cloud("GET", "/api/app/user/third").getAsJsonArray("data")[0].asJsonObject
        assertEquals("wx2", linked.get("userID").asString)
    }

    @Test
    fun accountSecurityLinksFacebookAndTwitter() {
        val activity = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Each triple pairs a platform with its row and the key its auth answer uses for the id:
        // uid for Facebook, userId for Twitter; "$media-1" uses the enum name, giving FACEBOOK-1.
        for ((media, row, key) in listOf(Triple(SHARE_MEDIA.FACEBOOK, R.id.tv_facebookbind, "uid"), Triple(SHARE_MEDIA.TWITTER, R.id.tv_twitterbind, "userId"))) {
            UMShareAPI.putAuthAnswer(media, mapOf(key to "$media-1"))
            try {
                activity.view<TextView>(row).performClick()
                idleUntil { activity.view<TextView>(row).text.toString() == activity.getString(R.string.unbind) }
            } finally {
                UMShareAPI.putAuthAnswer(media, null)
            }
        }
        // Each link becomes platform:userID and is compared as an ordered list, so the Facebook
        // link must come first.
        val linked = cloud("GET", "/api/app/user/third").getAsJsonArray("data").map { it.asJsonObject.let { o -> o.get("platform").asString + ":" + o.get("userID").asString } }
        assertEquals(listOf("facebook:FACEBOOK-1", "twitter:TWITTER-1"), linked)
    }

    @Test
    fun aboutOpensThePolicyAndAboutPagesTheCloudNames() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The version label starts with a v followed by a space.
        assertTrue(about.view<TextView>(R.id.vt_version).text.startsWith("v "))
        // Both rows open the same web screen; routed consumes one started intent per click, so the
        // second pass reads the second route.
        for ((row, page) in listOf(R.id.ral_prirule to "privacy", R.id.ral_about_philips to "aboutUs")) {
            about.view<View>(row).performClick()
            val web = routed(about, CommonWebViewActivity::class.java).view<WebView>(R.id.wb_view)
            idleUntil { shadowOf(web).lastLoadedUrl != null }
            // The URL is baseUrl joined directly to "files/<page>.html", with no slash added.
            assertEquals(hosts.cloud.baseUrl + "files/$page.html", shadowOf(web).lastLoadedUrl)
        }
    }

    @Test
    fun scanHandsTheDecodedCodeBack() {
        // A bare FragmentActivity serves only as the start point for the router's navigation.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MXRouterManager.getInstance().create("/mx_module_mine/ScanCaptureActivity").navigation(host)
        val scan = routed(host, ScanCaptureActivity::class.java)
        // the camera finds codes once the preview has started
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The decoded text is handed to the view directly, as if the camera had read it.
        scan.view<ZBarView>(R.id.zv_scan_qr_code).onDecoded("device:DEV-Q")
        assertTrue(scan.isFinishing)
        val result = shadowOf(scan).resultIntent
        // The default 0 makes a missing RESULT_TYPE extra fail against RESULT_SUCCESS.
        assertEquals(ScanCaptureActivity.RESULT_SUCCESS, result.getIntExtra(ScanCaptureActivity.RESULT_TYPE, 0))
        assertEquals("device:DEV-Q", result.getStringExtra(ScanCaptureActivity.RESULT_STRING))
    }

    @Test
    fun deleteAccountChecksThePhoneThenDeletesWithTheCode() {
        val phone = "+8613812345678"
        // Switches to a phone account, repeating both token writes and area_code_and_phone, which
        // the screen compares with the typed number.
        token = MainScreenTest.signUp(hosts.cloud, phone)
        SharedPreferencesHelper.getInstance().putSP("token", token)
        DataStoreUtils.setPWAccessToken(token)
        SharedPreferencesHelper.getInstance().putSP("area_code_and_phone", phone)
        val writeOff = Robolectric.buildActivity(WriteOffActivity::class.java).setup().get()
        writeOff.view<View>(R.id.vt_apply_write_off).performClick()
        val auth = routed(writeOff, WriteOffAuthActivity::class.java)
        // another number than the signed-in one gets no code
        auth.view<EditText>(R.id.ed_phone).setText("13800000000")
        auth.view<View>(R.id.vt_sendcode).performClick()
        assertEquals(auth.getString(R.string.not_current_phone), ShadowToast.getTextOfLatestToast())
        // No captcha may have been requested for the stored phone.
        assertNull(hosts.cloud.captchaFor(phone))
        // The stored number without its leading +86.
        auth.view<EditText>(R.id.ed_phone).setText("13812345678")
        Thread.sleep(600) // the send button takes one tap in 500 ms
        auth.view<View>(R.id.vt_sendcode).performClick()
        // Waits for both the captcha in the cloud and the success toast, which arrive separately.
        idleUntil { hosts.cloud.captchaFor(phone) != null && ShadowToast.getTextOfLatestToast() == auth.getString(R.string.code_sendsuccess) }
        auth.view<EditText>(R.id.ed_code).setText(hosts.cloud.captchaFor(phone))
        auth.view<View>(R.id.bt_write_off).performClick()
        // peek leaves the intent queued for the next assertion.
        idleUntil { shadowOf(auth).peekNextStartedActivity() != null }
        assertEquals("com.belderix.mx_module_account_system.LoginActivity", shadowOf(auth).nextStartedActivity.component!!.className)
        // the cloud no longer knows the token
        assertEquals(10001, cloud("GET", "/api/app/user/account").getAsJsonObject("meta").get("code").asInt)
    }

    /**
     * Binds a device to the current token's account with a PUT on the device's user path.
     */
    private fun cloudBind(id: String) {
        hosts.cloud.dispatch(hosts.cloud.request("PUT", "/api/app/device/$id/user", null, JsonObject(), token))
    }
}
