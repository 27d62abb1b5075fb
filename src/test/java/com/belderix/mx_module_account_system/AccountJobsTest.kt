package com.belderix.mx_module_account_system

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import org.robolectric.Robolectric
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.bean.base.CountryBean
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_base.enum_type.ThirdLoginMethodEnum
import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_http.interfaces.IHttpResponse
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_account_system.bean.UserThirdLoginBindReq
import com.belderix.stubs.hosts.CloudStandIn
import com.google.gson.JsonObject
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the account tests share: the cloud stand-in on loopback, AccountSystemActivity and its view model, waits. */
@RunWith(AndroidJUnit4::class)
abstract class AccountJobsBase {
    /**
     * The application context that intents, string lookups and Robolectric's started-activity
     * queue go through.
     */
    protected val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set in openLogin through onActivity; reading it before openLogin has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var vm: AccountSystemViewModel
    protected lateinit var activity: AccountSystemActivity

    @Before
    fun openLogin() {
        // DataStoreUtils is initialised before any of its setters below are called.
        DataStoreUtils.init(app)
        DataStoreUtils.setAppBaseHost(cloud.baseUrl)
        // Clears the stored token, so checks like getPWAccessToken().isNotEmpty() see only a
        // log-in made by the current test.
        DataStoreUtils.setPWAccessToken("")
        // With a null answer, a WeChat click is refused with the no_wechat_app message; a test
        // sets a real answer only when it needs an authorised WeChat user.
        UMShareAPI.putAuthAnswer(SHARE_MEDIA.WEIXIN, null)
        // The scenario launches the activity; onActivity runs the block on the main thread before
        // it returns, so activity and vm are set when the test starts.
        val scenario = ActivityScenario.launch<AccountSystemActivity>(Intent(app, AccountSystemActivity::class.java))
        scenario.onActivity { activity = it; vm = it.accountSystemVM }
    }

    /** One step of the main looper. */
    protected open fun step() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Waits, stepping the main looper, until [done] holds. */
    protected fun until(done: () -> Boolean) {
        // Deadline of ten seconds of wall-clock time: if done() still fails by then, the loop
        // stops and the assertion below fails.
        val end = System.currentTimeMillis() + 10_000
        // done() is checked before each step, so a condition that already holds costs no looper
        // time.
        while (!done() && System.currentTimeMillis() < end) {
            // Each step advances Robolectric's main looper by 20 ms, which runs queued callbacks
            // and posted results.
            step()
            // The short real sleep lets background threads, such as HTTP calls or IO-dispatcher
            // work, make progress between looper steps.
            Thread.sleep(5)
        }
        // done() is checked once more, so a timeout fails the test instead of returning quietly.
        assertTrue(done())
    }

    companion object {
        lateinit var cloud: CloudStandIn

        /**
         * Builds a JSON body from alternating keys and values; for example body("account", "a",
         * "pin", "p") gives {"account":"a","pin":"p"}.
         */
        fun body(vararg kv: Any?) = JsonObject().apply {
            for (i in kv.indices step 2) add(kv[i] as String, CloudStandIn.GSON.toJsonTree(kv[i + 1]))
        }

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            // Runs once before any test, so baseUrl is ready when openLogin reads it.
            cloud = CloudStandIn().start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() = cloud.stop()
    }
}

/** The account jobs through AccountSystemActivity's view model and the classic screens. */
class AccountJobsTest : AccountJobsBase() {
    /** Subscribes first (the flows replay nothing), then runs [action], then waits for the first result. */
    private fun <T> next(flow: Flow<T>, action: () -> Unit): T {
        // UNDISPATCHED starts first() on the calling thread right away, up to its first
        // suspension, so the collector is attached before action() emits; if the start were
        // delayed, a result emitted during action() would be lost.
        val result: Deferred<T> = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { flow.first() }
        // The action runs only after the subscription is in place.
        action()
        // Same wait as until, but the loop ends as soon as the deferred completes.
        val end = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        // await returns the first value, or rethrows whatever the collecting coroutine failed
        // with.
        return runBlocking { result.await() }
    }

    private fun codeFor(account: String, type: CaptchaTypeEnum): String {
        // Asks the view model for a code of the given type. The "slider-ok" argument goes where
        // the slider-check result goes.
        val sent = next(vm.mOtpCodeRequestResult) {
            vm.getVerifyCode(AccountOperationRequester(account = account, captchaType = type), "slider-ok")
        }
        assertEquals(0, sent.code)
        return cloud.captchaFor(account) ?: cloud.captchaFor("+" + DataStoreUtils.getAreaCode() + account)
    }

    private fun register(account: String, password: String) {
        // userRegister takes the code from the REGISTER enum entry, so the code must be put there
        // before the call.
        type(CaptchaTypeEnum.REGISTER, codeFor(account, CaptchaTypeEnum.REGISTER))
        val result = next(vm.mUserRegisterResult) {
            vm.userRegister(AccountOperationRequester(account = account, captchaType = CaptchaTypeEnum.REGISTER, password = password))
        }
        assertEquals(0, result.code)
    }

    private fun type(type: CaptchaTypeEnum, code: String) {
        // Enum entries are single JVM-wide objects, so a code set here stays visible to later
        // calls and later tests until it is overwritten.
        type.captchaCode = code
    }

    private fun login(account: String, password: String): NetworkBasicResult =
        next(vm.loginResult.drop(1).filterNotNull()) {
            vm.loginByPassword(account, password)
        }

    @Test
    fun tokenExpiryRouteOpensTheLoginScreen() {
        // the callers route from an Activity (from the Application it would need FLAG_ACTIVITY_NEW_TASK)
        MXRouterManager.getInstance().build("/mx_module_account_system/AccountSystemActivity").navigation(activity)
        // nextStartedActivity removes the queued intent and checks that the route resolved to
        // AccountSystemActivity.
        assertEquals(AccountSystemActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // the log-in screen is a Compose screen set as the activity's content
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) is androidx.compose.ui.platform.ComposeView)
    }

    @Test
    fun registerThenLogInByPasswordAndAWrongOne() {
        register("reg@example.com", "secret12")
        assertEquals(0, login("reg@example.com", "secret12").code)
        // The token was emptied in openLogin, so a non-empty token here comes from this log-in.
        assertTrue(DataStoreUtils.getPWAccessToken().isNotEmpty())
        // The same account with a wrong password must give a non-zero code.
        assertNotEquals(0, login("reg@example.com", "wrong").code)
    }

    @Test
    fun logInBySmsCode() {
        val code = codeFor("sms@example.com", CaptchaTypeEnum.LOGIN)
        val result = next(vm.loginResult.drop(1).filterNotNull()) {
            vm.loginByMsmCode("sms@example.com", code)
        }
        assertEquals(0, result.code)
        // this log-in runs on the IO dispatcher: the token may be stored just after the result
        val end = System.currentTimeMillis() + 5_000
        while (DataStoreUtils.getPWAccessToken().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(DataStoreUtils.getPWAccessToken().isNotEmpty())
    }

    @Test
    fun registerAndResetThePasswordByPhone() {
        // The area code is set first, because codeFor's fallback lookup uses it to build the "+86"
        // key.
        DataStoreUtils.setAreaCode("86")
        val phone = "13800002222"
        // the code goes to +86 and the number; the screens check it and register with the bare number
        val code = codeFor(phone, CaptchaTypeEnum.REGISTER)
        assertEquals(0, next(vm.mOtpCodeCheckResult) { vm.checkOtpCode(phone, code) }.code)
        type(CaptchaTypeEnum.REGISTER, code)
        val registered = next(vm.mUserRegisterResult) {
            vm.userRegister(AccountOperationRequester(account = phone, captchaType = CaptchaTypeEnum.REGISTER, password = "phone123"))
        }
        assertEquals(0, registered.code)
        assertEquals(0, login(phone, "phone123").code)

        // The reset needs its own code of type FORGET, set on that enum entry before
        // resetPassword.
        type(CaptchaTypeEnum.FORGET, codeFor(phone, CaptchaTypeEnum.FORGET))
        val reset = next(vm.mResetPasswordResult) {
            vm.resetPassword(AccountOperationRequester(account = phone, captchaType = CaptchaTypeEnum.FORGET, password = "phone456"))
        }
        assertEquals(0, reset.code)
        assertEquals(0, login(phone, "phone456").code)
    }

    @Test
    fun aWrongCodeIsRefused() {
        // A real code is sent first, so the account has a pending code and the check below tests a
        // mismatch with it.
        codeFor("wrong@example.com", CaptchaTypeEnum.REGISTER)
        val result = next(vm.mOtpCodeCheckResult) { vm.checkOtpCode("wrong@example.com", "000000") }
        assertNotEquals(0, result.code)
    }

    @Test
    fun resetPasswordThenLogInWithTheNewOne() {
        register("forgot@example.com", "old12345")
        type(CaptchaTypeEnum.FORGET, codeFor("forgot@example.com", CaptchaTypeEnum.FORGET))
        val result = next(vm.mResetPasswordResult) {
            vm.resetPassword(AccountOperationRequester(account = "forgot@example.com", captchaType = CaptchaTypeEnum.FORGET, password = "new12345"))
        }
        assertEquals(0, result.code)
        assertEquals(0, login("forgot@example.com", "new12345").code)
    }

    @Test
    fun pickACountryCode() {
        // The first argument is the area code that the next lines expect to see stored and
        // displayed.
        vm.onCountrySelected(CountryBean(44, "英國", "United Kingdom", "GB", "英国"))
        val end = System.currentTimeMillis() + 5000
        // The area code is stored asynchronously, so the test polls for up to five seconds without
        // stepping the looper.
        while (DataStoreUtils.getAreaCode() != "44" && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals("44", DataStoreUtils.getAreaCode())
        // The selected country shows its code with a leading plus.
        assertEquals("+44", vm.mSelectedCountry.value.displayCode)
    }

    @Test
    fun thirdPartyLoginWithoutTheAppSaysSoAndAnUnboundOneGoesToRegister() {
        // The auth answer is still null from openLogin, so this click yields the no_wechat_app
        // message on mOtherLoginResult.
        val refused = next(vm.mOtherLoginResult) { vm.onThirdLoginClick(ThirdLoginMethodEnum.WECHAT, activity) }
        assertEquals(app.getString(R.string.no_wechat_app), refused.message)

        UMShareAPI.putAuthAnswer(SHARE_MEDIA.WEIXIN, mapOf("access_token" to "wx-token", "openid" to "wx-new"))
        // With an openid no account is bound to, the result arrives on mThirdLoginResult, and the
        // test expects code 1201.
        val unbound = next(vm.mThirdLoginResult) { vm.onThirdLoginClick(ThirdLoginMethodEnum.WECHAT, activity) }
        assertEquals(1201, unbound.code)
    }

    @Test
    fun bindAndUnbindAThirdPartyAccountThenLogInWithIt() {
        register("bind@example.com", "bind1234")
        // Binding is made for the logged-in account, so the log-in must succeed first.
        assertEquals(0, login("bind@example.com", "bind1234").code)
        val bound = next(vm.mBindStatusResult) { vm.thirdLoginBind(UserThirdLoginBindReq("wechat", "wx-bind", "tok")) }
        assertEquals(0, bound.code)

        UMShareAPI.putAuthAnswer(SHARE_MEDIA.WEIXIN, mapOf("access_token" to "wx-token", "openid" to "wx-bind"))
        // For an openid that is bound, the result arrives on mOtpCodeCheckResult with code 333,
        // not on mThirdLoginResult.
        val third = next(vm.mOtpCodeCheckResult) { vm.onThirdLoginClick(ThirdLoginMethodEnum.WECHAT, activity) }
        assertEquals(333, third.code)

        val unbound = next(vm.mBindStatusResult) {
            // Unbinds by the same platform and openid that were bound above.
            vm.unbindThirdLogin(com.belderix.mx_module_account_system.bean.UserThirdLoginResp("wechat", "wx-bind"))
        }
        assertEquals(0, unbound.code)
    }

    @Test
    fun deleteTheAccountWithACode() {
        register("gone@example.com", "gone1234")
        assertEquals(0, login("gone@example.com", "gone1234").code)
        // deleteAccount takes only the code; the account is the one logged in above, and the code
        // is of type CLOSE.
        val code = codeFor("gone@example.com", CaptchaTypeEnum.CLOSE)
        val result = next(vm.mDeleteAccountResult) { vm.deleteAccount(code) }
        assertEquals(0, result.code)
        // A failed log-in with the old password shows that the account no longer exists.
        assertNotEquals(0, login("gone@example.com", "gone1234").code)
    }

    @Test
    fun aWrongCodeNeitherDeletesTheAccountNorLogsOut() {
        register("kept@example.com", "kept1234")
        assertEquals(0, login("kept@example.com", "kept1234").code)
        // A code the test never received must be refused, and the two checks after it show that
        // the token and the account both survive.
        val result = next(vm.mDeleteAccountResult) { vm.deleteAccount("000000") }
        assertNotEquals(0, result.code)
        assertTrue(DataStoreUtils.getPWAccessToken().isNotEmpty())
        assertEquals(0, login("kept@example.com", "kept1234").code)
    }

    @Test
    fun classicLoginByPhoneAndPassword() {
        val account = "+8613800001111"
        cloud.dispatch(cloud.request("POST", "/api/app/captcha", null, body("account", account), null))
        cloud.dispatch(cloud.request("PUT", "/api/app/user", null,
            body("account", account, "captcha", cloud.captchaFor(account), "password", "classic123"), null))
        // The classic screens keep their token in SharedPreferencesHelper, apart from
        // DataStoreUtils, so it is cleared here.
        SharedPreferencesHelper.getInstance().putSP("token", "")
        // Clears queued intents, so nextStartedActivity below returns the router's LoginActivity
        // intent.
        shadowOf(app).clearNextStartedActivities()
        MXRouterManager.getInstance().build("/mx_module_account_system/LoginActivity").navigation(app)
        // Builds the screen from the routed intent and runs it through setup, so its views exist.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Only the bare number is typed; the account was created above as "+86" followed by this
        // number.
        login.findViewById<EditText>(R.id.ed_phone)!!.setText("13800001111")
        // a wrong password is refused with its message
        login.findViewById<EditText>(R.id.ed_pass)!!.setText("classic999")
        login.findViewById<View>(R.id.btn_login)!!.performClick()
        // A wrong password shows the pass_error toast, and the test waits for exactly that text.
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.pass_error) }
        login.findViewById<EditText>(R.id.ed_pass)!!.setText("classic123")
        login.findViewById<View>(R.id.btn_login)!!.performClick()
        // A successful log-in is seen only through the token stored in SharedPreferencesHelper.
        until { !SharedPreferencesHelper.getInstance().getSP("token").isNullOrEmpty() }
    }

    /** The classic code step (register or forgotten password): send, type and check the code, on to the password screen. */
    private fun classicCode(screen: Activity, phone: String): PassWordSetActivity {
        screen.findViewById<EditText>(R.id.ed_phone)!!.setText(phone)
        // The screen sends the code under "+86" plus the number, which is why the wait below looks
        // it up by that key.
        screen.findViewById<View>(R.id.vt_sendcode)!!.performClick()
        until { cloud.captchaFor("+86$phone") != null }
        screen.findViewById<EditText>(R.id.ed_code)!!.setText(cloud.captchaFor("+86$phone"))
        screen.findViewById<View>(R.id.btn_next)!!.performClick()
        // peekNextStartedActivity leaves the intent queued, so the line below can still take it
        // with nextStartedActivity.
        until { shadowOf(app).peekNextStartedActivity()?.component?.className == PassWordSetActivity::class.java.name }
        return Robolectric.buildActivity(PassWordSetActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** Types the password twice and confirms; the screen goes back to log-in when the cloud took it. */
    private fun classicSetPassword(screen: PassWordSetActivity, password: String) {
        screen.findViewById<EditText>(R.id.ed_pass)!!.setText(password)
        screen.findViewById<EditText>(R.id.ed_pass2)!!.setText(password)
        // The new password is typed twice with the same value before confirming.
        screen.findViewById<View>(R.id.btn_sure)!!.performClick()
        until { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        // The returning LoginActivity intent is removed, so the next nextStartedActivity call gets
        // the intent from the next click.
        shadowOf(app).clearNextStartedActivities()
    }

    private fun classicLogIn(account: String, password: String): Int =
        cloud.dispatch(cloud.request("POST", "/api/app/session", null, body("account", account, "pin", password), null))
            .get("code").asInt

    @Test
    fun classicRegisterAndForgottenPasswordByPhone() {
        val phone = "13800004444"
        SharedPreferencesHelper.getInstance().putSP("token", "")
        // Built without an intent, and then kept to start both the register and the
        // forgotten-password flows.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(app).clearNextStartedActivities()
        login.findViewById<View>(R.id.vt_register)!!.performClick()
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val setPassword = classicCode(register, phone)
        // registering needs the agreement ticked
        setPassword.findViewById<CheckBox>(R.id.checkBox_rule)!!.isChecked = true
        classicSetPassword(setPassword, "classic123")
        assertEquals(0, classicLogIn("+86$phone", "classic123"))

        // Reuses the same log-in screen; the register screens above did not replace it.
        login.findViewById<View>(R.id.vt_forgetpass)!!.performClick()
        val forget = Robolectric.buildActivity(ForgetPassActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        classicSetPassword(classicCode(forget, phone), "classic456")
        assertEquals(0, classicLogIn("+86$phone", "classic456"))
    }

    @Test
    fun leavingTheClassicCodeScreenBeforeTheCheckAnswersDoesNotCrash() {
        val phone = "13800005555"
        // The controller is kept, so the test can drive the screen's lifecycle after clicking
        // next.
        val forget = Robolectric.buildActivity(ForgetPassActivity::class.java).setup()
        val screen = forget.get()
        screen.findViewById<EditText>(R.id.ed_phone)!!.setText(phone)
        screen.findViewById<View>(R.id.vt_sendcode)!!.performClick()
        until { cloud.captchaFor("+86$phone") != null }
        screen.findViewById<EditText>(R.id.ed_code)!!.setText(cloud.captchaFor("+86$phone"))
        screen.findViewById<View>(R.id.btn_next)!!.performClick()
        // The screen is destroyed while its own code check may still be in flight.
        forget.pause().stop().destroy()
        // a later check of the same code: once it is answered, the screen's answer has come too
        var answered = false
        HttpRequestManager.getInstance().checkCode(app, "+86$phone", cloud.captchaFor("+86$phone"), object : IHttpResponse {
            override fun onSuccess(response: JSONObject) { answered = true }
            override fun onHttpFail(httpStatusCode: Int, errorMsg: String?) { answered = true }
            override fun onServerFail(errorResult: JSONObject) { answered = true }
        })
        until { answered }
        // Ten more steps (200 ms of looper time) let the destroyed screen's callback run; the test
        // passes if nothing throws.
        repeat(10) { step() }
    }
}
