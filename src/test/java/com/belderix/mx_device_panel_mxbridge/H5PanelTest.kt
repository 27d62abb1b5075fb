/*
 * Drives the H5 device panel end to end. Each test launches DevicePanelActivity, either directly
 * with a serialized bean and a page URL or through StartDetialOperate from a plain activity. It
 * waits for Compose to settle, finds the DWebView in the window's view tree and calls bridge
 * methods by name. call and answer work as a pair: call checks the synchronous reply, then answer
 * polls the web view's last evaluated script until the named callback gets the expected content.
 * Commands are confirmed at the device through HeaterPanelRig.awaitDevice, and device reports come
 * back to the page's subscription callback.
 */
package com.belderix.mx_device_panel_mxbridge

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.heater_panels.HeaterPanelRig
import com.belderix.mx_device_panel_mxbridge.dsbridge.DWebView
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.DevicePanelActivity
import com.belderix.mx_lib_base.ProductSeriesManager
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.devicefactory.StartDetialOperate
import com.belderix.mx_lib_base.utils.FlowUtils
import com.belderix.mx_lib_base.utils.H5LocalCacheUtil
import com.belderix.mx_lib_http.DeviceMqttData
import com.belderix.mx_lib_mqtt.mqtt.MqttUtils
import com.belderix.mx_lib_mqtt.mqtt.PWMqttClient
import com.belderix.mx_lib_mqtt.mqtt.bean.PWMqttHostBean
import com.belderix.mx_lib_mqtt.mqtt.interfaces.IRequestHostBean
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.google.gson.Gson
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The H5 device panel: it loads its page, and its bridge objects answer the page's request, page and
 * device calls (no JavaScript runs under Robolectric: the calls go in as the page's bridge sends them),
 * opened from the Compose home or from the classic device list.
 */
@RunWith(AndroidJUnit4::class)
class H5PanelTest {
    /**
     * The empty rule launches no activity. Tests launch their own through ActivityScenario and use
     * the rule only for waitForIdle before searching the view tree.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Searches depth first and returns the first DWebView found, or null when the tree has none.
     * In that case the !! at the call sites fails the test with a NullPointerException.
     */
    private fun findWebView(v: View): DWebView? = when (v) {
        is DWebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }

    /** Calls the native method as the page does and waits for the answer handed to its callback. */
    private fun call(web: DWebView, method: String, data: String, callback: String, answered: (String) -> Boolean): String {
        // The argument wraps the page's data together with _dscbstub, which names the callback
        // that should get the asynchronous answer. data is spliced in as raw JSON text, so callers
        // pass null, {} or an object literal.
        val sync = web.call(method, """{"data":$data,"_dscbstub":"$callback"}""")
        // Code 0 in the synchronous reply marks a method the bridge accepted. An unknown method
        // gets code -1, as the unknown-method check further down shows.
        assertTrue("$method: $sync", sync.contains("\"code\":0"))
        return answer(web, callback, answered)
    }

    /**
     * Each poll reads only the most recently evaluated script, so the predicate must match the
     * latest call into the page.
     */
    private fun answer(web: DWebView, callback: String, answered: (String) -> Boolean): String {
        var script = ""
        try {
            HeaterPanelRig.idleUntil {
                script = shadowOf(web).lastEvaluatedJavascript ?: ""
                // The prefix includes the opening parenthesis, so waiting on "cb2(" never matches
                // a script for "cb2b(". This keeps the two fetch answers apart.
                script.startsWith("$callback(") && answered(script)
            }
        } catch (e: AssertionError) {
            // Rethrows idleUntil's timeout with the callback name and the last script seen, which
            // shows what the page got instead.
            throw AssertionError("$callback not answered; last script: $script")
        }
        return script
    }

    @Test
    fun panelLoadsItsPageAndItsBridgeAnswersRequestPageAndDeviceCalls() {
        val app: Application = ApplicationProvider.getApplicationContext()
        HeaterPanelRig.pointAppAtCloud()
        DataStoreUtils.setPWAccessToken(HeaterPanelRig.token)
        // The device starts at SetTemp 45, so the later wait for 85 passes only once the page's
        // command has reached it.
        val device = HeaterPanelRig.addDevice("H5-1", "Cube", "WaterDispenser", mapOf("ConnectType" to "online", "SetTemp" to 45))
        // the device's MQTT client, as the home screen opens it and hands on its messages
        val client = PWMqttClient(PWMqttHostBean(host = HeaterPanelRig.hosts.broker.uri, client_id = "app-H5-1", device_id = "H5-1"))
        // The client is cached under "H5-1", the same id that the bean below carries.
        MqttUtils.mqttClientCacheMap["H5-1"] = client
        client.startConnect(object : PWMqttClient.IConnectListener {
            override fun onConnectionLost() {}
            override fun onMessageArrived(topic: String?, msg: String?) {
                // Each MQTT message is emitted again on the shared flow, tagged with "H5-1".
                // tryEmit does not suspend inside the MQTT callback, and msg!! fails on a null
                // payload.
                FlowUtils.mDeviceIdMqttData.tryEmit(DeviceMqttData("H5-1", msg!!))
            }
            override fun onReConnected(iRequestHostBean: IRequestHostBean?) {}
        })
        // Waits for the connection before the panel opens, so the first property command already
        // has a connected client.
        HeaterPanelRig.idleUntil { client.isConnect() }
        val bean = Gson().fromJson("""{"bindingAt":"2026-01-01T00:00:00Z","bindingRole":"owner","online":true,
            "device":{"activatedAt":"","id":"H5-1","mac":"02:00:00:00:00:05","name":"H5-1"},
            "product":{"category":"WaterDispenser","id":"p-Cube","image":[],"name":"Cube","modelName":"Cube-1",
            "seriesName":"Cube","productImageUrl":""}}""", BoundedDeviceStatusBean::class.java)
        // The page is served by the cloud host, and the web view's lastLoadedUrl must equal this
        // exact string.
        val page = HeaterPanelRig.hosts.cloud.baseUrl + "files/panel.html"
        val scenario = ActivityScenario.launch<DevicePanelActivity>(Intent(app, DevicePanelActivity::class.java)
            .putExtra("databean", bean as java.io.Serializable).putExtra("online_url", page))
        lateinit var activity: DevicePanelActivity
        scenario.onActivity { activity = it }
        // Lets Compose finish its layout so the DWebView is in the decor view when the search
        // runs.
        compose.waitForIdle()
        val web = findWebView(activity.window.decorView)!!
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        // The answer for cb1 must name the platform "android" and end with ",true)", that is, pass
        // true as the callback's last argument.
        assertTrue(call(web, "page.getPlatformInfo", "null", "cb1") { it.contains("\"android\"") }.endsWith(",true)"))
        // the page's own request through the app's session: the account's devices
        call(web, "request.fetchOwnServer", """{"method":"GET","url":"/api/app/devices","data":{}}""", "cb2") { it.contains("H5-1") }
        // a GET with no data and a query parameter with no value runs as well
        call(web, "request.fetchOwnServer", """{"method":"GET","url":"/api/app/devices?all"}""", "cb2b") { it.contains("H5-1") }
        // "sent":true in the answer only says the panel published; the next line waits until the
        // device itself reports 85.
        call(web, "device.setDeviceProperties", """{"SetTemp":85}""", "cb3") { it.contains("\"sent\":true") }
        HeaterPanelRig.awaitDevice(device) { it.get("SetTemp").asInt == 85 }
        // The subscription answers at once with the current state, which is already 85 after the
        // command above.
        call(web, "device.subscribeDeviceState", "{}", "cb4") { it.contains("\"SetTemp\":85") }
        // This report reaches the same cb4 callback without a new call: the subscription keeps
        // answering as the device reports, here with 99.
        device.report(mapOf("SetTemp" to 99))
        answer(web, "cb4") { it.contains("\"SetTemp\":99") }
        // an unknown method is answered with an error, not a crash
        assertTrue(web.call("device.noSuchMethod", "{}").contains("\"code\":-1"))

        // page.go: the device details, named by the device's series when it has no nickname
        call(web, "page.go", """{"path":"https://app.example/page/device/detail"}""", "cb5") { true }
        // Robolectric records a started activity instead of launching it, so the details intent is
        // read from the panel activity's shadow.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals("com.belderix.mx_module_device_details.ui.DeviceDetailSystemActivity", details.component?.className)
        assertEquals("Cube", details.getStringExtra("device_name"))
        call(web, "page.closeWebView", "{}", "cb6") { true }
        // closeWebView finishes the panel activity, which isFinishing shows before the scenario is
        // closed.
        assertTrue(activity.isFinishing)
        // Closes the panel first, then stops the MQTT client that this test opened.
        scenario.close()
        client.stop()
    }

    @Test
    fun cubeOpenedFromTheClassicListLoadsItsPageAndAnswersItsDeviceCalls() {
        // Unlike the first test, this one stores no access token and caches no client by hand. The
        // client comes from HeaterPanelRig.connect for the classic-list bean.
        HeaterPanelRig.pointAppAtCloud()
        val device = HeaterPanelRig.addDevice("H5-2", "Cube", "WaterDispenser", mapOf("ConnectType" to "online", "SetTemp" to 45))
        // the classic list's own client for the device (no home client), and a click on the device
        // there: its own kind of bean, the H5 panel for the series
        val bean = HeaterPanelRig.dataBean("H5-2", "Cube")
        val client = HeaterPanelRig.connect(bean)
        // A bare activity plays the classic list. StartDetialOperate starts the panel from it and
        // passes whether Cube is among the series that use the H5 panel.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        StartDetialOperate().toDetail("Cube", ProductSeriesManager.sGetProductSeriesListUseH5Panel().contains("Cube"), bean, list, "H5-2")
        // The recorded intent is launched through ActivityScenario, so the panel gets exactly the
        // extras that the list's start built.
        val scenario = ActivityScenario.launch<DevicePanelActivity>(shadowOf(list).nextStartedActivity)
        lateinit var activity: DevicePanelActivity
        scenario.onActivity { activity = it }
        compose.waitForIdle()
        val web = findWebView(activity.window.decorView)!!
        // the page of the device's series (not of a series "null")
        assertEquals("file:///" + H5LocalCacheUtil.getH5Url("Cube"), shadowOf(web).lastLoadedUrl)

        // The same command check as in the first test, now through the client that
        // HeaterPanelRig.connect opened.
        call(web, "device.setDeviceProperties", """{"SetTemp":85}""", "cb1") { it.contains("\"sent\":true") }
        HeaterPanelRig.awaitDevice(device) { it.get("SetTemp").asInt == 85 }
        // the device's state, as the classic list's state handler hands it on
        call(web, "device.subscribeDeviceState", "{}", "cb2") { it.contains("\"SetTemp\":85") }
        scenario.close()
        client.stop()
    }

    /**
     * Both tests share the hosts started here once for the class, and each uses its own device id
     * ("H5-1", "H5-2") so their states do not mix.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startHosts() = HeaterPanelRig.start()

        @AfterClass
        @JvmStatic
        fun stopHosts() = HeaterPanelRig.stop()
    }
}
