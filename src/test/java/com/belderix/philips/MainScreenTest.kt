package com.belderix.philips

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager.widget.ViewPager
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_link.config_network.utils.BaseUtils
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_home.dialog.PolicyDialog
import com.belderix.mx_module_home.fragment.DeviceFragment
import com.belderix.mx_module_message_center.activity.DeviceErrorDetailActivity
import com.belderix.philips.ui.main.MainActivity
import com.belderix.stubs.hosts.CloudStandIn
import com.belderix.stubs.hosts.StandInHosts
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The classic main screen against the stand-in hosts: a signed-in user with one bound device.
 * Series "RegistryTest" has the test card and state handlers (src/test tables).
 */
@RunWith(AndroidJUnit4::class)
class MainScreenTest {
    private val hosts = StandInHosts()

    @Before
    fun signedInWithADevice() {
        hosts.start(0, 0)
        hosts.addDevice("DEV-A", "RegistryTest", "WaterPurifier", mapOf("power" to 1))
        DataStoreUtils.setAppBaseHost(hosts.cloud.baseUrl)
        BaseUtils.reachabilityHost = "127.0.0.1"
        val token = signUp(hosts.cloud, "main@mail.example")
        hosts.cloud.dispatch(hosts.cloud.request("PUT", "/api/app/device/DEV-A/user", null, JsonObject(), token))
        SharedPreferencesHelper.getInstance().putSP("token", token)
        SharedPreferencesHelper.getInstance().putBooleanSP("app_config_sp_policy_agree", true)
        DataStoreUtils.setPWAccessToken(token)
    }

    @After
    fun stop() = hosts.stop()

    @Test
    fun deviceListShowsLiveStateAndOpensPanelsAndAddDevice() {
        val states = CopyOnWriteArrayList<String>()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DeviceStateServiceFactory.getInstance().deviceStateService.observer(activity, { states.add(it) }, "DEV-A")
        val list = activity.findViewById<RecyclerView>(com.belderix.mx_module_home.R.id.device_recycle)!!
        // (the state service may first hand on an empty state)
        idleUntil { list.adapter?.itemCount == 1 && states.any { it != null } }
        // the device's reported state came over MQTT to the series' handler
        assertTrue(states.filterNotNull().last().contains("\"power\":1"))
        // GET user settings: no unit set, so the temperature unit stays Celsius
        assertFalse(SharedPreferencesHelper.getInstance().getBooleanSP("tempUnit"))

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        val bean = DeviceBean.DataBean().apply {
            device_id = "DEV-S"
            device_info = DeviceBean.DataBean.DeviceInfoBean().apply { device_id = "DEV-S"; product_series = "Suez" }
        }
        // a tap opens the series' panel by its special flag (the router starts it once the panel
        // is in the build; the route is looked up either way)
        fragment.onDeviceClick(bean, "Suez", "DEV-S")
        assertEquals("/mx_device_panel_suez/DevicePanel_Suez_WaterPurifySuezActivity", routedPath())
        // with the child lock on, the lock screen comes first
        SharedPreferencesHelper.getInstance().putSP("DEV-S", "yes")
        fragment.onDeviceClick(bean, "Suez", "DEV-S")
        assertEquals("/mx_module_device_details/DeviceDetails_LockActivity", routedPath())
        // "add device" routes to the link module's list
        activity.findViewById<android.view.View>(com.belderix.mx_module_home.R.id.img_adddevice)!!.performClick()
        idleUntil { routedPath() == "/mx_module_link/AddDeviceListActivity" }
    }

    /** The path the router last looked up. */
    private fun routedPath(): String? = MXRouterManager::class.java.getDeclaredField("mPath").run {
        isAccessible = true
        get(MXRouterManager.getInstance()) as String?
    }

    @Test
    fun messageTabListsFaultsAndOpensTheDetail() {
        hosts.cloud.addMessage("DEV-A", null, "fault", "Fault", "E1: the filter is blocked")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<ViewPager>(R.id.fl_content_ral)!!.currentItem = 1
        val pager = activity.findViewById<ViewPager>(com.belderix.mx_module_message_center.R.id.msg_viewpager)!!
        pager.currentItem = 1
        val faults = activity.findViewById<RecyclerView>(com.belderix.mx_module_message_center.R.id.error_recycler)!!
        idleUntil { (faults.adapter?.itemCount ?: 0) > 0 && faults.childCount > 0 }
        faults.getChildAt(0).findViewById<android.view.View>(com.belderix.mx_module_message_center.R.id.rl_root)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceErrorDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(DeviceErrorDetailActivity::class.java, next).setup().get()
        assertEquals("E1: the filter is blocked",
            detail.findViewById<TextView>(com.belderix.mx_module_message_center.R.id.tv_device_error_detail)!!.text.toString())
    }

    @Test
    fun policyDialogWaitsForAChoice() {
        SharedPreferencesHelper.getInstance().putBooleanSP("app_config_sp_policy_agree", false)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<PolicyDialog>().single()
        // back neither closes it nor counts as a choice; OK records the agreement
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(com.belderix.mx_module_home.R.id.dialog_positiveButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(SharedPreferencesHelper.getInstance().getBooleanSP("app_config_sp_policy_agree"))
    }

    @Test
    fun recreatedScreenKeepsItsRestoredTabs() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.recreate()
        val pager = controller.get().findViewById<ViewPager>(R.id.fl_content_ral)!!
        val adapter = pager.adapter as androidx.fragment.app.FragmentPagerAdapter
        // results and the message refresh go to the adapter's tabs: they must be the restored
        // fragments that the pager shows, not new ones that were never added
        for (i in 0 until adapter.count) assertTrue("tab $i", adapter.getItem(i).isAdded)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    companion object {
        /** A signed-up account in the cloud stand-in; returns its access token. */
        fun signUp(cloud: CloudStandIn, account: String): String {
            cloud.dispatch(cloud.request("POST", "/api/app/captcha", null, JsonObject().apply { addProperty("account", account) }, null))
            val body = JsonObject().apply {
                addProperty("account", account)
                addProperty("captcha", cloud.captchaFor(account))
                addProperty("password", "secret-1")
            }
            val tokens = cloud.dispatch(cloud.request("PUT", "/api/app/user", null, body, null)).getAsJsonObject("data")
            DataStoreUtils.setEndUserId(tokens.get("enduser_id").asString)
            return tokens.get("accessToken").asString
        }
    }
}
