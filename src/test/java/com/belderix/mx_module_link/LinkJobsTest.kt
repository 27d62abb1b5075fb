package com.belderix.mx_module_link

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ProductListActivity
import com.belderix.mx_module_link.connectnet.bean.WiFiInfoBean
import com.belderix.stubs.hosts.CloudStandIn
import com.belderix.stubs.hosts.HotspotDeviceStandIn
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** Adding a device through the link module, against the cloud stand-in on loopback. */
@RunWith(AndroidJUnit4::class)
class LinkJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun pointAppAtCloud() {
        DataStoreUtils.init(app)
        DataStoreUtils.setAppBaseHost(cloud.baseUrl)
        DataStoreUtils.setPWAccessToken(token)
    }

    private fun openProductList(): DeviceLinkVM {
        val scenario = ActivityScenario.launch(ProductListActivity::class.java)
        lateinit var vm: DeviceLinkVM
        scenario.onActivity { vm = it.mDeviceLinkVM }
        return vm
    }

    /** The phone is on Wi-Fi [ssid] on [frequency] MHz. */
    private fun joinWifi(ssid: String, frequency: Int) {
        val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setBSSID("02:00:00:00:01:00")
        shadowOf(wm).setConnectionInfo(info)
        shadowOf(wm).setScanResults(listOf(ShadowScanResult.newInstance(ssid, "02:00:00:00:01:00", "", -40, frequency)))
    }

    @Test
    fun productListShowsCategoriesSearchFindsAndDetailHasSetupDocs() {
        val vm = openProductList()
        waitFor { vm.productListUiState.value.productCategoryList.size == 2 }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Heater-2"))
        compose.onNode(hasText("Heater-2")).assertExists()

        vm.onCategorySelected("WaterHeater")
        assertEquals(listOf("WaterHeater"), vm.productListUiState.value.productCategoryList.map { it.productCategory })
        vm.onCategorySelected("")
        assertEquals(2, vm.productListUiState.value.productCategoryList.size)

        vm.onProductSearch("heat")
        val found = runBlocking { vm.searchedProductUiState.first { it.searchList.isNotEmpty() } }
        assertEquals(listOf(HEATER), found.searchList.map { it.productId })

        vm.onGetProductInfo(PRODUCT)
        waitFor { vm.productDetailUiState.value?.provisionDocs != null }
        assertEquals("Kit-1", vm.productDetailUiState.value!!.productDetail.modelName)
    }

    @Test
    fun wifiInputWarnsOnFiveGigahertzAndKeepsTwoPointFour() {
        val vm = openProductList()
        joinWifi("Home", 5180)
        vm.getWiFiSSID()
        assertEquals("Home", vm.mWiFiUiState.value!!.ssid)
        assertFalse(vm.mWiFiUiState.value!!.is24GWiFi)
        assertFalse(vm.onWiFiInfoCollect(WiFiInfoBean("Home", "secret")) {})
        assertTrue(vm.mIs5GWifiDialog.value)

        joinWifi("Home", 2412)
        assertTrue(vm.onWiFiInfoCollect(WiFiInfoBean("Home", "secret")) {})
        assertEquals("secret", vm.mProvisionRequester.value!!.wifiInfo!!.password)
    }

    @Test
    fun wifiInputRefreshesWhenThePhoneSwitchedNetworks() {
        val vm = openProductList()
        joinWifi("Guest", 2412)
        var refreshed = false
        assertFalse(vm.onWiFiInfoCollect(WiFiInfoBean("Home", "secret")) { refreshed = true })
        assertTrue(refreshed)
        assertEquals(null, vm.mProvisionRequester.value!!.wifiInfo)
    }

    @Test
    fun bindingCheckFindsTheDeviceThenRenameReachesTheCloud() {
        val vm = openProductList()
        cloud.deviceReportsBindCode(NEW_DEVICE, vm.mProvisionRequester.value!!.bindingCode)
        vm.checkBindingStatus()
        waitFor { vm.mBindingDeviceId.value == NEW_DEVICE }

        vm.modifyDeviceName("Kitchen")
        waitFor { vm.setDeviceNameResult.value.code == 0 }
        val device = cloud.dispatch(cloud.request("GET", "/api/app/devices/$NEW_DEVICE", null, null, token))
        assertEquals("Kitchen", device.getAsJsonObject("data").get("deviceNickname").asString)
    }

    @Test
    fun hotspotProvisioningHandsTheWifiToTheDeviceWhichIsThenBound() {
        val device = HotspotDeviceStandIn(cloud, AP_DEVICE, "127.0.0.2").start()
        try {
            DataStoreUtils.setDeviceApHost("127.0.0.2")
            val vm = openProductList()
            joinWifi("Acme_Water_1A2B", 2412) // the user joined the device's hotspot
            vm.mProvisionRequester.value!!.wifiInfo = WiFiInfoBean("Home", "secret")
            vm.startProvision()
            waitFor { device.receivedSsid != null }
            assertEquals("secret", device.receivedPassword)

            joinWifi("Home", 2412) // back on the home Wi-Fi, the app listens for the device
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            waitFor { shadowOf(cm).networkCallbacks.isNotEmpty() }
            shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(cm.activeNetwork!!) }
            waitFor { vm.mProvisionResult.value.isProvisionSuccess == true }
            assertEquals(AP_DEVICE, vm.mBindingDeviceId.value)
            val bound = cloud.dispatch(cloud.request("GET", "/api/app/devices/$AP_DEVICE", null, null, token))
            assertEquals(CloudStandIn.ADMIN, bound.getAsJsonObject("data").get("bindingRole").asString)
        } finally {
            device.stop()
        }
    }

    /** Lets the main looper's clock and the pairing threads run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun ComposeTestRule.exists(text: String) =
        onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    companion object {
        const val PRODUCT = "p-link"
        const val HEATER = "p-heater"
        const val NEW_DEVICE = "LINK0001"
        const val AP_DEVICE = "LINK0002"
        lateinit var cloud: CloudStandIn
        lateinit var token: String

        private fun body(vararg kv: Any?) = JsonObject().apply {
            for (i in kv.indices step 2) add(kv[i] as String, CloudStandIn.GSON.toJsonTree(kv[i + 1]))
        }

        /** One signed-in account; a purifier and a heater in the catalogue; one new device. */
        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud = CloudStandIn().start(0)
            cloud.addProduct(body("id", PRODUCT, "category", "WaterPurifier",
                "name", "Kit", "seriesName", "Kit", "modelName", "Kit-1", "productModel", "KIT-1", "hasDetail", true))
            cloud.addProduct(body("id", HEATER, "category", "WaterHeater",
                "name", "Heater", "seriesName", "Heat", "modelName", "Heater-2", "productModel", "HEAT-2"))
            cloud.addDevice(NEW_DEVICE, PRODUCT, "02:00:00:00:00:21")
            cloud.addDevice(AP_DEVICE, PRODUCT, "02:00:00:00:00:22")
            val account = "link@example.com"
            cloud.dispatch(cloud.request("POST", "/api/app/captcha", null, body("account", account), null))
            token = cloud.dispatch(cloud.request("POST", "/api/app/session", null,
                body("account", account, "pin", cloud.captchaFor(account), "verify", "captcha"), null))
                .getAsJsonObject("data").get("accessToken").asString
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() = cloud.stop()
    }
}
