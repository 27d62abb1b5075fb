/*
 * Drives the device-adding flow end to end under Robolectric: each test opens ProductListActivity,
 * reaches its DeviceLinkVM (or ZhiLongDeviceLinkVM or a LockViewModel) and steers it through
 * catalogue browsing, Wi-Fi entry, binding checks, hotspot provisioning or Bluetooth setup. One
 * CloudStandIn is started once for the whole class and seeded with two products, four devices and
 * a signed-in account whose token every test reuses. Because cloud state lasts across tests, each
 * flow binds its own device id. Wi-Fi, connectivity, Bluetooth and GATT state are set through
 * Robolectric shadows, and waitFor runs the main looper and real threads until a condition holds.
 */
package com.belderix.mx_module_link

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.locklib.command.BleLockKeyCheck
import com.belderix.locklib.service.BleCallback
import com.belderix.locklib.serviceiml.LockViewModel
import com.belderix.locklib.utils.AesUtil
import com.belderix.locklib.utils.BleLockCharacteristics
import com.belderix.locklib.utils.CRC8
import com.belderix.locklib.utils.Code
import com.belderix.mx_lib_link.NativeBleAesStandIn
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ProductListActivity
import com.belderix.mx_module_link.connectnet.adddevice.ZhiLongDeviceLinkVM
import com.belderix.mx_module_link.connectnet.bean.WiFiInfoBean
import com.belderix.mx_module_link.connectnet.wifi.PairService
import com.belderix.stubs.hosts.CloudStandIn
import com.belderix.stubs.hosts.HotspotDeviceStandIn
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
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
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.time.Duration
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import no.nordicsemi.android.ble.data.Data
import org.json.JSONObject

/** Adding a device through the link module, against the cloud stand-in on loopback. */
@RunWith(AndroidJUnit4::class)
@Config(instrumentedPackages = ["com.belderix.locklib.utils"], shadows = [NativeBleAesStandIn::class])
class LinkJobsTest {
    /**
     * Empty rule: it starts no activity itself, so each test launches ProductListActivity through
     * ActivityScenario and the rule only finds and drives the nodes that activity composes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun pointAppAtCloud() {
        // Runs before every test. init must come first so that the host and token setters write
        // into an initialised store, and the app reads both when its view models first call the
        // cloud.
        DataStoreUtils.init(app)
        DataStoreUtils.setAppBaseHost(cloud.baseUrl)
        DataStoreUtils.setPWAccessToken(token)
    }

    /**
     * onActivity runs its block on the main thread before it returns, so the lateinit vm is always
     * assigned by the time it is returned; the scenario itself is not kept or closed here.
     */
    private fun openProductList(): DeviceLinkVM {
        val scenario = ActivityScenario.launch(ProductListActivity::class.java)
        lateinit var vm: DeviceLinkVM
        scenario.onActivity { vm = it.mDeviceLinkVM }
        return vm
    }

    /** The phone is on Wi-Fi [ssid] on [frequency] MHz. */
    private fun joinWifi(ssid: String, frequency: Int) {
        // Sets both the current connection (SSID and BSSID) and a single scan result for the same
        // SSID and BSSID, because the frequency passed in is supplied only through that scan
        // result. For example, 5180 puts the phone on the 5 GHz band and 2412 on the 2.4 GHz band.
        val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setBSSID("02:00:00:00:01:00")
        shadowOf(wm).setConnectionInfo(info)
        shadowOf(wm).setScanResults(listOf(ShadowScanResult.newInstance(ssid, "02:00:00:00:01:00", "", -40, frequency)))
    }

    /**
     * The list has two categories because startCloud adds two products in different categories;
     * scrolling is needed before Heater-2 is asserted, since a lazy list may not compose items
     * that are off screen.
     */
    @Test
    fun productListShowsCategoriesSearchFindsAndDetailHasSetupDocs() {
        val vm = openProductList()
        waitFor { vm.productListUiState.value.productCategoryList.size == 2 }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Heater-2"))
        compose.onNode(hasText("Heater-2")).assertExists()

        // Selecting a category narrows the list to it, and selecting the empty string restores
        // both categories, so the second assertion checks that the filter can be cleared.
        vm.onCategorySelected("WaterHeater")
        assertEquals(listOf("WaterHeater"), vm.productListUiState.value.productCategoryList.map { it.productCategory })
        vm.onCategorySelected("")
        assertEquals(2, vm.productListUiState.value.productCategoryList.size)

        vm.onProductSearch("heat")
        // first suspends until a search state with results arrives, so the search may answer
        // asynchronously; "heat" should match only the heater's product id.
        val found = runBlocking { vm.searchedProductUiState.first { it.searchList.isNotEmpty() } }
        assertEquals(listOf(HEATER), found.searchList.map { it.productId })

        // Only PRODUCT is seeded with hasDetail true, so waiting for provisionDocs on it also
        // checks that the detail carries setup documents.
        vm.onGetProductInfo(PRODUCT)
        waitFor { vm.productDetailUiState.value?.provisionDocs != null }
        assertEquals("Kit-1", vm.productDetailUiState.value!!.productDetail.modelName)
    }

    /**
     * getWiFiSSID fills mWiFiUiState from the shadowed connection. On 5180 MHz the collect call
     * refuses the input and raises the 5 GHz dialog flag.
     */
    @Test
    fun wifiInputWarnsOnFiveGigahertzAndKeepsTwoPointFour() {
        val vm = openProductList()
        joinWifi("Home", 5180)
        vm.getWiFiSSID()
        assertEquals("Home", vm.mWiFiUiState.value!!.ssid)
        assertFalse(vm.mWiFiUiState.value!!.is24GWiFi)
        assertFalse(vm.onWiFiInfoCollect(WiFiInfoBean("Home", "secret")) {})
        assertTrue(vm.mIs5GWifiDialog.value)

        // The second collect call succeeds without calling getWiFiSSID again, so onWiFiInfoCollect
        // must read the current band itself; only then is the password stored on the provision
        // requester.
        joinWifi("Home", 2412)
        assertTrue(vm.onWiFiInfoCollect(WiFiInfoBean("Home", "secret")) {})
        assertEquals("secret", vm.mProvisionRequester.value!!.wifiInfo!!.password)
    }

    @Test
    fun wifiInputRefusesAnEmptyPassword() {
        // Joins Wi-Fi before launching, so the page that the "device_reset_wifi" extra opens
        // already sees a connected SSID. Pressing next with no password typed must show the
        // no-password toast and leave wifiInfo null.
        joinWifi("Home", 2412)
        val intent = Intent(app, ProductListActivity::class.java).putExtra("page", "device_reset_wifi")
        lateinit var vm: DeviceLinkVM
        ActivityScenario.launch<ProductListActivity>(intent).onActivity { vm = it.mDeviceLinkVM }
        compose.onNode(hasText(app.getString(R.string.nextstep))).performClick()
        compose.waitForIdle()
        val toast = ShadowToast.getLatestToast()
        // The toast is checked through its default view, reading the text of the framework's
        // android.R.id.message TextView.
        assertEquals(app.getString(R.string.no_password_error), toast.view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(null, vm.mProvisionRequester.value!!.wifiInfo)
    }

    /**
     * The bean names "Home" but the phone is on "Guest", so the collect call returns false, runs
     * the refresh callback it was given, and stores no Wi-Fi info.
     */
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
        // The device reports the same binding code that the requester holds; checkBindingStatus
        // then has to resolve that code to NEW_DEVICE on the cloud.
        cloud.deviceReportsBindCode(NEW_DEVICE, vm.mProvisionRequester.value!!.bindingCode)
        vm.checkBindingStatus()
        waitFor { vm.mBindingDeviceId.value == NEW_DEVICE }

        vm.modifyDeviceName("Kitchen")
        waitFor { vm.setDeviceNameResult.value.code == 0 }
        // The rename is checked by dispatching straight into the cloud's handler with the shared
        // token, not through the app, so it proves the new nickname was saved.
        val device = cloud.dispatch(cloud.request("GET", "/api/app/devices/$NEW_DEVICE", null, null, token))
        assertEquals("Kitchen", device.getAsJsonObject("data").get("deviceNickname").asString)
    }

    @Test
    fun hotspotProvisioningHandsTheWifiToTheDeviceWhichIsThenBound() {
        val device = HotspotDeviceStandIn(cloud, AP_DEVICE, "127.0.0.2").start()
        try {
            DataStoreUtils.setDeviceApHost("127.0.0.2")
            val vm = openProductList()
            // While the phone is on the hotspot SSID, startProvision must hand over the home SSID
            // and password set on the requester just before; the test waits until the device has
            // received them.
            joinWifi("Acme_Water_1A2B", 2412) // the user joined the device's hotspot
            vm.mProvisionRequester.value!!.wifiInfo = WiFiInfoBean("Home", "secret")
            vm.startProvision()
            waitFor { device.receivedSsid != null }
            assertEquals("secret", device.receivedPassword)

            joinWifi("Home", 2412) // back on the home Wi-Fi, the app listens for the device
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // the app's own callbacks are there from the start: wait for the one that pairing registers
            waitFor { shadowOf(cm).networkCallbacks.any { it.javaClass.name.startsWith(PairService::class.java.name) } }
            // toList copies the callbacks before onAvailable is called, because a callback may
            // unregister itself while handling it, which would otherwise change the list during
            // iteration. Every callback is told that the active network is available.
            shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(cm.activeNetwork!!) }
            waitFor { vm.mProvisionResult.value.isProvisionSuccess == true }
            shadowOf(Looper.getMainLooper()).idle() // the bound id is posted just before the result
            assertEquals(AP_DEVICE, vm.mBindingDeviceId.value)
            val bound = cloud.dispatch(cloud.request("GET", "/api/app/devices/$AP_DEVICE", null, null, token))
            // The device bound through provisioning must carry the ADMIN binding role for the
            // signed-in account.
            assertEquals(CloudStandIn.ADMIN, bound.getAsJsonObject("data").get("bindingRole").asString)
        } finally {
            device.stop()
        }
    }

    /**
     * Uses AP_DEVICE_2 so that the device bound by the previous hotspot test cannot satisfy this
     * one, since both tests share the same cloud.
     */
    @Test
    fun hotspotProvisioningSkipsOtherPacketsOnTheAnnouncementPort() {
        val device = HotspotDeviceStandIn(cloud, AP_DEVICE_2, "127.0.0.2").start()
        // another appliance on the home Wi-Fi keeps announcing itself on the same port, without a bind code
        val announcing = AtomicBoolean(true)
        // A daemon thread cannot keep the JVM alive if the finally block is never reached; the 2
        // ms loop floods the announcement port while provisioning runs.
        val other = thread(isDaemon = true) {
            DatagramSocket().use { udp ->
                val msg = "{\"Status\":\"Device_Online\",\"Device_id\":\"OTHER\"}".toByteArray()
                while (announcing.get()) {
                    udp.send(DatagramPacket(msg, msg.size, InetAddress.getLoopbackAddress(), HotspotDeviceStandIn.APP_UDP_PORT))
                    Thread.sleep(2)
                }
            }
        }
        try {
            DataStoreUtils.setDeviceApHost("127.0.0.2")
            val vm = openProductList()
            joinWifi("Acme_Water_1A2B", 2412)
            vm.mProvisionRequester.value!!.wifiInfo = WiFiInfoBean("Home", "secret")
            vm.startProvision()
            waitFor { device.receivedSsid != null }
            joinWifi("Home", 2412)
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            waitFor { shadowOf(cm).networkCallbacks.any { it.javaClass.name.startsWith(PairService::class.java.name) } }
            shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(cm.activeNetwork!!) }
            waitFor { vm.mProvisionResult.value.isProvisionSuccess == true }
            shadowOf(Looper.getMainLooper()).idle() // the bound id is posted just before the result
            assertEquals(AP_DEVICE_2, vm.mBindingDeviceId.value)
        } finally {
            announcing.set(false)
            // The flag is cleared and the thread joined before the device is stopped, so the
            // sender's socket is closed before the next test starts.
            other.join()
            device.stop()
        }
    }

    /**
     * A Bluetooth appliance in setup mode (service 0x0822) over Robolectric's GATT shadows: it
     * decrypts each frame the app writes (flag byte, then AES of A5 5A len cmd data crc), keeps its
     * text by command and acknowledges it (0x80 | cmd); the app's key check (0x00) is followed by
     * the maker check (0x0F), whose token is acknowledged with 0x8F. With the OTA address (0x0A) it
     * joins the router, reports the bind code to the cloud and tells the app so (A0, E0, F0).
     */
    private inner class BleSetupDevice(val gatt: BluetoothGatt, val notify: BluetoothGattCharacteristic, key: String) {
        /**
         * The key is cut from the MAC text plus the product's name in the same way the test builds
         * it below. If it differs from the key the app encrypts with, decryption yields garbage
         * and the run ends in waitFor's timeout.
         */
        private val key = AesUtil.subByte(key.toByteArray(), 0, 16)
        /**
         * latestWrittenBytes keeps returning the last write, and pump is polled repeatedly, so the
         * identity check makes sure each write is handled only once.
         */
        private var last: ByteArray? = null
        /**
         * Keyed by command number; the test reads 1 to 4 and 10 as SSID, password, token, bind
         * code and OTA address.
         */
        val received = mutableMapOf<Int, String>()

        fun pump() {
            val w = shadowOf(gatt).latestWrittenBytes ?: return
            // Frames shorter than the flag byte plus one 16-byte block, or whose flag is not 0,
            // are ignored without being marked as seen.
            if (w === last || w.size < 17 || w[0].toInt() != 0) return
            last = w
            val clear = AesUtil.decryptExt(key, w.copyOfRange(1, w.size))
            val cmd = clear[3].toInt() and 0xff
            // Takes len − 1 bytes after the command byte; for example, a len of 5 copies indices 4
            // to 7, which is four characters such as "Home".
            received[cmd] = String(clear.copyOfRange(4, 3 + clear[2]))
            when (cmd) {
                0x00 -> reply(0x80, 0x0F)
                0x0F -> reply(0x8F)
                0x0A -> {
                    // received[4] must already hold the bind code, so the app has to send command
                    // 4 before the OTA address, or the !! throws.
                    cloud.deviceReportsBindCode(BLE_DEVICE, received[4]!!)
                    reply(0x8A, 0xA0, 0xE0, 0xF0)
                }
                else -> reply(0x80 or cmd)
            }
        }

        /**
         * Each code goes out as its own notification, in the order given, with a frame length of 1
         * and a CRC8 over just the code byte. onCharacteristicChanged is called on the calling
         * thread, so the app sees the replies in sequence.
         */
        private fun reply(vararg codes: Int) = codes.forEach {
            val frame = byteArrayOf(0xA5.toByte(), 0x5A, 1, it.toByte(), CRC8.calcCrc8(byteArrayOf(it.toByte())))
            notify.value = AesUtil.encrypt(frame, key)
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify)
        }
    }

    /** Runs the screens' frames and the main looper's clock until [done]. */
    private fun waitForScreens(done: () -> Boolean) = waitFor { compose.mainClock.advanceTimeBy(200); done() }

    /**
     * Grants the location and Bluetooth permissions the scan needs, enables the adapter, puts the
     * phone on 2.4 GHz Wi-Fi and allows overlays before the activity launches, so the flow never
     * stops at a system prompt.
     */
    @Test
    fun bluetoothDeviceFoundByTheProductListGetsWifiTokenAndAddressesIsBoundThenRenamed() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        joinWifi("Home", 2412)
        ShadowSettings.setCanDrawOverlays(true)
        lateinit var activity: ProductListActivity
        ActivityScenario.launch(ProductListActivity::class.java).onActivity { activity = it }
        val vm = activity.mDeviceLinkVM
        val zl: ZhiLongDeviceLinkVM = activity.mZhiLongDeviceLinkVM
        // the first scan's animation ends on "no device found"; the user scans again
        val again = app.getString(R.string.scan_again)
        // Waits for both the catalogue and the end of the first scan; advancing the compose clock
        // is what lets the scan animation finish.
        waitForScreens { vm.productListUiState.value.productCategoryList.isNotEmpty() && compose.exists(again) }
        compose.onAllNodes(hasText(again))[0].performClick()

        // flags, the setup service 0x0822, then the maker's data: a flag byte, the MAC, the model's length and name
        val adv = byteArrayOf(2, 0x01, 0x06, 3, 0x03, 0x22, 0x08, 16, 0xff.toByte(), 0, 0, 1,
            0xaa.toByte(), 0xbb.toByte(), 0xcc.toByte(), 1, 2, 3, 5) + "KIT-1".toByteArray()
        // ScanRecord.parseFromBytes is not public API, so it is called through reflection to build
        // a record from raw advertising bytes.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, adv) as ScanRecord
        val lock = adapter.getRemoteDevice("AA:BB:CC:01:02:03")
        // The result can only be delivered once the rescan has registered a callback; every
        // registered callback gets the same result.
        waitForScreens { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(lock, record, -40, 0))
        }

        // the list shows the device by its product's series; the user picks it and enters the Wi-Fi password
        waitForScreens { compose.exists("KIT") }
        compose.onAllNodes(hasText("KIT"))[0].performClick()
        val requester = vm.mProvisionRequester.value!!
        val password = hasSetTextAction() and hasText(app.getString(R.string.wifi_pwd))
        // The password field is found by its set-text action and the wifi_pwd text. The test waits
        // until the picked device has produced deviceProvisionInfo before typing, so next uses the
        // entered password.
        waitForScreens { requester.deviceProvisionInfo != null && compose.onAllNodes(password).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(password).performTextInput("secret")
        compose.onNode(hasText(app.getString(R.string.nextstep))).performClick()

        // The app opens the connection after next is pressed. The service, write characteristic
        // and notify characteristic with its 0x2902 client configuration descriptor are added
        // before notifyConnection, so that service discovery and enabling notifications succeed.
        waitForScreens { shadowOf(lock).bluetoothGatts.isNotEmpty() }
        val gatt = shadowOf(lock).bluetoothGatts[0]
        val service = BluetoothGattService(BleLockCharacteristics.LOCK_SERVICE_UUID_OLD, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(BleLockCharacteristics.COMMAND_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        val notify = BluetoothGattCharacteristic(BleLockCharacteristics.NOTIFICATION_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        notify.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(notify)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(notify)
        shadowOf(gatt).notifyConnection(lock.address)

        // Finds the product by id in the loaded catalogue so the device key uses the same name the
        // app holds.
        val product = vm.productListUiState.value.productCategoryList.flatMap { it.pwProductList }.first { it.id == PRODUCT }
        val device = BleSetupDevice(gatt, notify, "aabbcc010203" + product.name)
        // pump runs on each poll, so every write the app makes is answered before the next poll;
        // the loop ends when ZhiLongDeviceLinkVM reports provisioning success.
        waitFor { device.pump(); zl.mProvisionResult.value?.isProvisionSuccess == true }
        assertEquals("Home", device.received[1])
        assertEquals("secret", device.received[2])
        assertEquals(token, device.received[3])
        assertEquals(requester.bindingCode, device.received[4])
        // The OTA address sent to the device is the app's cloud base URL with device/ota appended.
        assertEquals(cloud.baseUrl + "device/ota", device.received[10])
        waitFor { zl.mBindingDeviceId.value == BLE_DEVICE }
        val bound = cloud.dispatch(cloud.request("GET", "/api/app/devices/$BLE_DEVICE", null, null, token))
        assertEquals(CloudStandIn.ADMIN, bound.getAsJsonObject("data").get("bindingRole").asString)
        // the setup screen moves on to naming the device
        waitForScreens { compose.exists(app.getString(R.string.skip_rename)) }
        // Disconnects at the end so the GATT connection does not outlive the test.
        zl.disconnect()
    }

    @Test
    fun lockReplyInTwoFramesIsJoinedThenDecrypted() {
        lateinit var activity: ProductListActivity
        ActivityScenario.launch(ProductListActivity::class.java).onActivity { activity = it }
        // The stored key must match the one used to seal the reply below, and it is set before any
        // frame is dispatched.
        val lock = LockViewModel(activity, BleLockCharacteristics.LOCK_SERVICE_UUID_NEW)
        DataStoreUtils.setEncryptKey("aabbcc010203KIT-1")
        val results = mutableListOf<String>()
        val states = mutableListOf<Code?>()
        BleLockKeyCheck.sendKeycheck(lock, null, "{\"type\":\"wifi\"}".toByteArray(), object : BleCallback<String> {
            override fun onState(code: Code?, msg: String?) { states.add(code) }
            override fun onResult(result: String?) { results.add(result!!) }
            override fun call(result: String?) {}
        }, 20, 1, null, null)
        // the lock's Wi-Fi reply is longer than one frame: encrypted, then sent as a first and a last frame
        val reply = "{\"type\":\"wifi_reply\",\"data\":{\"error_code\":0,\"mac\":\"aabbcc010203\",\"model\":\"KIT-1\"," +
            "\"ssid\":\"Home\",\"rssi\":-40,\"ip\":\"192.168.1.20\",\"firmware\":\"1.0.7\"}}"
        val sealed = AesUtil.encrypt(reply.toByteArray(), AesUtil.subByte("aabbcc010203KIT-1".toByteArray(), 0, 16))
        // Each frame is one flag byte plus payload, so the first frame is 128 bytes and the rest
        // of the ciphertext goes in the second. The ciphertext must be longer than 127 bytes, or
        // copyOfRange throws.
        listOf(byteArrayOf(0x01) + sealed.copyOfRange(0, 127), byteArrayOf(0x11) + sealed.copyOfRange(127, sealed.size)).forEach {
            lock.dispatcher.dispatch(BleLockCharacteristics.COMMAND_UUID, Data(it), BleLockCharacteristics.LOCK_SERVICE_UUID_NEW.toString())
        }
        // single() also asserts that the two frames produced exactly one joined result and not one
        // per frame.
        assertEquals("1.0.7", JSONObject(results.single()).getJSONObject("data").getString("firmware"))
        assertTrue(Code.DEVICE_CONNECT_SUCCESS in states)
    }

    private fun ComposeTestRule.exists(text: String) =
        onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    companion object {
        const val PRODUCT = "p-link"
        const val HEATER = "p-heater"
        const val NEW_DEVICE = "LINK0001"
        const val AP_DEVICE = "LINK0002"
        const val AP_DEVICE_2 = "LINK0004"
        const val BLE_DEVICE = "LINK0003"
        lateinit var cloud: CloudStandIn
        lateinit var token: String

        /** Lets the main looper's clock and the pairing (or SDK) threads run until [done]. */
        fun waitFor(done: () -> Boolean) {
            // Checks done before each pause, so it returns at once if the condition already holds.
            // Each round moves the main looper 200 ms of shadow time, then sleeps 20 ms of real
            // time for background threads, and fails with "timed out" after 20 seconds.
            val end = System.currentTimeMillis() + 20000
            while (!done()) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(20)
            }
        }

        // Takes alternating keys and values; for example, ("id", PRODUCT, "hasDetail", true) gives
        // {"id":"p-link","hasDetail":true}. An odd count throws on kv[i + 1], and a key that is
        // not a String throws ClassCastException.
        private fun body(vararg kv: Any?) = JsonObject().apply {
            for (i in kv.indices step 2) add(kv[i] as String, CloudStandIn.GSON.toJsonTree(kv[i + 1]))
        }

        /** One signed-in account; a purifier and a heater in the catalogue; one new device. */
        @BeforeClass
        @JvmStatic
        fun startCloud() {
            // Runs once for the class, so products, devices and the token are shared by every
            // test; each flow uses its own device id so bindings and names do not collide.
            cloud = CloudStandIn().start(0)
            cloud.addProduct(body("id", PRODUCT, "category", "WaterPurifier",
                "name", "Kit", "seriesName", "Kit", "productSeries", "Kit", "modelName", "Kit-1", "productModel", "KIT-1", "hasDetail", true))
            cloud.addProduct(body("id", HEATER, "category", "WaterHeater",
                "name", "Heater", "seriesName", "Heat", "modelName", "Heater-2", "productModel", "HEAT-2"))
            cloud.addDevice(NEW_DEVICE, PRODUCT, "02:00:00:00:00:21")
            cloud.addDevice(AP_DEVICE, PRODUCT, "02:00:00:00:00:22")
            cloud.addDevice(AP_DEVICE_2, PRODUCT, "02:00:00:00:00:24")
            cloud.addDevice(BLE_DEVICE, PRODUCT, "AABBCC010203")
            val account = "link@example.com"
            // The captcha request must come first, since the session's pin is read back with
            // captchaFor; the session's access token becomes the token every test stores.
            cloud.dispatch(cloud.request("POST", "/api/app/captcha", null, body("account", account), null))
            token = cloud.dispatch(cloud.request("POST", "/api/app/session", null,
                body("account", account, "pin", cloud.captchaFor(account), "verify", "captcha"), null))
                .getAsJsonObject("data").get("accessToken").asString
        }

        // Stops the shared cloud once, after the last test in the class.
        @AfterClass
        @JvmStatic
        fun stopCloud() = cloud.stop()
    }
}
