package com.belderix.mx_module_link

import android.app.Application
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ProductListActivity
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import com.belderix.mx_module_link.connectnet.bean.WiFiInfoBean
import com.belderix.mx_module_link.LinkJobsTest.Companion.cloud
import com.belderix.mx_module_link.LinkJobsTest.Companion.token
import com.belderix.mx_module_link.LinkJobsTest.Companion.waitFor
import com.belderix.stubs.hosts.CloudStandIn
import com.belderix.stubs.hosts.SdkRoutes
import com.branoro.GlobalConfig
import com.branoro.iot.msmart.config.MSDeviceConfigAdapter
import com.branoro.iot.msmart.model.MSBleScanInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Provisioning a device that the SDK advertised, through the SDK (DeviceLinkVM.startProvision ->
 * MideaProvisionStarter -> MideaDeviceManager), against the cloud stand-in on loopback. The SDK gets
 * its keys from the cloud, then stops where it needs a hidden string; the bind call that ends the job
 * is made as the starter makes it once the SDK has reported the device.
 */
@RunWith(AndroidJUnit4::class)
class SdkProvisionJobTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The product page of a device found over Bluetooth, the home Wi-Fi entered, provisioning started. */
    private fun provision(token: String): DeviceLinkVM {
        DataStoreUtils.init(app)
        DataStoreUtils.setAppBaseHost(cloud.baseUrl)
        DataStoreUtils.setPWAccessToken(token)
        lateinit var vm: DeviceLinkVM
        ActivityScenario.launch(ProductListActivity::class.java).onActivity { vm = it.mDeviceLinkVM }
        val scan = MSBleScanInfo().apply {
            mac = "02:00:00:00:00:31"
            name = "appliance_ac_0031"
            setMSDevice(true)
            proVersion = 2
            sn8 = "KIT-1"
        }
        // parsedBtAddress is the scanned MAC with its colons removed: "02:00:00:00:00:31" gives
        // "020000000031".
        vm.mProvisionRequester.value!!.scannedDeviceInfo =
            ScannedDeviceInfo(scannedBtAddress = scan.mac, parsedBtAddress = "020000000031", sn8 = scan.sn8, mSBleScanInfo = scan)
        vm.mProvisionRequester.value!!.wifiInfo = WiFiInfoBean("Home", "secret")
        vm.startProvision()
        return vm
    }

    @After
    fun forgetSdkState() {
        // The SDK's key and secret live in a process-wide singleton. Clearing them keeps one
        // test's keys out of the next, where the signed-out test expects no key.
        GlobalConfig.getInstance().key = ""
        GlobalConfig.getInstance().secret = ""
        // A configuration task left in the adapter would keep running into the next test, so it is
        // stopped and dropped.
        MSDeviceConfigAdapter.getInstance().task?.stopConfig()
        MSDeviceConfigAdapter.getInstance().task = null
    }

    @Test
    fun sdkGetsItsKeysStopsAtItsHiddenDigestAndTheDeviceIsBoundByItsModelCode() {
        val vm = provision(token)
        // The step list always has seven entries. The SDK's report is step index 5 and binding
        // success shows at index 6.
        assertEquals(7, vm.mProvisionStepList.value!!.size)
        // the cloud hands the SDK its keys for this user; with them the SDK launches its Bluetooth
        // configuration, whose random code needs a digest whose algorithm name is a hidden string
        val stop = assertThrows(NullPointerException::class.java) { waitFor { false } }
        // Only the top frame is checked, so the null must be hit inside that class itself, not in
        // a call it makes.
        assertEquals("com.branoro.RandomCodeGenerator", stop.stackTrace.first().className)
        assertEquals(SdkRoutes.BLE_KEY, GlobalConfig.getInstance().key)
        assertEquals(SdkRoutes.AP_KEY, GlobalConfig.getInstance().secret)
        assertEquals(ProvisionStepStatusEnum.STEP_LOADING, vm.mProvisionStepList.value!![0].stepStatus)

        // what the starter does once the SDK reports the device (step index 5): bind it with its model code
        vm.checkMideaBindingStatusWithDeviceId(LinkJobsTest.NEW_DEVICE, "KIT-1")
        waitFor { vm.mProvisionResult.value.isProvisionSuccess == true }
        assertEquals(LinkJobsTest.NEW_DEVICE, vm.mBindingDeviceId.value)
        assertEquals(ProvisionStepStatusEnum.STEP_SUCCESS, vm.mProvisionStepList.value!![6].stepStatus)
        val bound = cloud.dispatch(cloud.request("GET", "/api/app/devices/${LinkJobsTest.NEW_DEVICE}", null, null, token))
        assertEquals(CloudStandIn.ADMIN, bound.getAsJsonObject("data").get("bindingRole").asString)
    }

    @Test
    fun signedOutUserSeesTheFirstStepFail() {
        // The cloud never issued this token, so the first step's request fails.
        val vm = provision("not-a-session")
        waitFor { vm.mProvisionStatus.value?.stepStatus == ProvisionStepStatusEnum.STEP_FAILED }
        assertEquals(0, vm.mProvisionStatus.value!!.step)
        assertEquals(ProvisionStepStatusEnum.STEP_FAILED, vm.mProvisionStepList.value!![0].stepStatus)
        // After the first step fails, no progress job is left running.
        assertNull(vm.mProvisionProgressJob)
        assertEquals("", GlobalConfig.getInstance().key)
    }

    /**
     * This class shares one cloud with LinkJobsTest, started once per class, and uses its
     * signed-in token.
     */
    companion object {
        /** The cloud, catalogue and signed-in account of [LinkJobsTest]. */
        @BeforeClass
        @JvmStatic
        fun startCloud() = LinkJobsTest.startCloud()

        @AfterClass
        @JvmStatic
        fun stopCloud() = LinkJobsTest.stopCloud()
    }
}
