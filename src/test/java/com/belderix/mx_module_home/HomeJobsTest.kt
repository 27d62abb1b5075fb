package com.belderix.mx_module_home

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_base.bean.base.UserFeedbackBean
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWThemeConfig
import com.belderix.mx_module_home.utils.HomeUtils
import com.belderix.stubs.hosts.CloudStandIn
import com.belderix.stubs.hosts.HomeRoutes
import com.belderix.stubs.hosts.StandInHosts
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** The Compose home's jobs through HomeActivity and its view model, against the stand-in hosts. */
@RunWith(AndroidJUnit4::class)
class HomeJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun pointAppAtCloud() {
        DataStoreUtils.init(app)
        DataStoreUtils.setAppBaseHost(hosts.cloud.baseUrl)
        DataStoreUtils.setPWAccessToken(owner)
        DataStoreUtils.setAgreePrivacyPolicy(true)
    }

    private fun home(): Pair<ActivityScenario<HomeActivity>, HomeViewModel> {
        val scenario = ActivityScenario.launch(HomeActivity::class.java)
        lateinit var vm: HomeViewModel
        scenario.onActivity { vm = it.homeViewModel }
        return scenario to vm
    }

    /** Runs the main looper (where the view model's requests resume) until the condition holds. */
    private fun awaitMain(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met in 10 s")
    }

    private fun devicesOf(vm: HomeViewModel) = vm.homeUiState.value.boundDevices.flatMap { it.devices }

    @Test
    fun homeListsDevicesByRoomWithLiveStateAndOpensThePanel() {
        val (scenario, vm) = home()
        awaitMain { devicesOf(vm).any { it.device.deviceId == DEVICE } }
        assertEquals("Kitchen", vm.homeUiState.value.boundDevices.single().room?.name)

        // the device's reported state arrives over MQTT, then a change it reports
        awaitMain { HomeUtils.updatedKeyMapFlow[DEVICE]?.firstValue == "7" }
        device.report(mapOf("pureTDS" to "5"))
        awaitMain { HomeUtils.updatedKeyMapFlow[DEVICE]?.firstValue == "5" }

        // the first click fetches the H5 panel package; the next one routes to the panel
        val bean = devicesOf(vm).single()
        assertFalse(bean.hadDownloadPanel())
        scenario.onActivity { vm.onDeviceItemClick(it, "", bean) }
        awaitMain { bean.hadDownloadPanel() }
        scenario.onActivity { vm.onDeviceItemClick(it, "", bean) }
        scenario.close()
    }

    @Test
    fun waterQualityShowsForTheLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5; longitude = 13.4; time = System.currentTimeMillis()
        })
        val (scenario, vm) = home()
        vm.getCurrentLocationInfo()
        awaitMain { vm.waterAndLocationUiState.value.waterQualityAndLocation.location == "Riverside" }
        assertEquals("7.1", vm.waterAndLocationUiState.value.waterQualityAndLocation.waterQuality.single().value)
        scenario.close()
    }

    @Test
    fun unreadBadgeCountsNewMessages() {
        val (scenario, vm) = home()
        hosts.cloud.addMessage(DEVICE, null, "warning", "Filter expired", "Replace the filter")
        vm.getUnreadMessageCount()
        awaitMain { vm.homeUiState.value.isHasUnread }
        scenario.close()
    }

    @Test
    fun sharedDeviceBindsFromQrStringAndANonJsonStringIsIgnored() {
        val code = hosts.cloud.dispatch(hosts.cloud.request("GET", "/api/app/devices/$DEVICE/bindCode", null, null, owner))
            .getAsJsonObject("data").get("bindCode").asString
        DataStoreUtils.setPWAccessToken(guest)
        val (scenario, vm) = home()
        // not JSON: dropped without a request
        vm.onBarcodeDecoded("vercode but no JSON")
        vm.onBarcodeDecoded("{\"device_id\":\"$DEVICE\",\"vercode\":\"$code\"}")
        awaitMain { devicesOf(vm).any { it.device.deviceId == DEVICE } }
        assertEquals(CloudStandIn.MEMBER, devicesOf(vm).single().bindingRole)
        scenario.close()
    }

    @Test
    fun filtersTabListsFiltersAndOpensADetail() {
        val (scenario, vm) = home()
        vm.onRefreshFilterPageData()
        awaitMain { vm.filterListScreenUiState.value.userUsingFilterList.isNotEmpty() }
        assertEquals("RO", vm.filterListScreenUiState.value.allFilterList.single().filterType)
        vm.getFilterInfoByFilterID("f-kit-1")
        awaitMain { vm.filterDetailScreenUiState.value.filterDetail != null }
        assertEquals(hosts.cloud.baseUrl + "files/buy-f1.html", vm.filterDetailScreenUiState.value.filterDetail?.buyLink)
        scenario.close()
    }

    @Test
    fun mineTabShowsProfileAndVipCardRenamesAndLogsOut() {
        DataStoreUtils.setPWAccessToken(signIn("mine@example.com"))
        val (scenario, vm) = home()
        // the mine tab's collector keeps the profile flow running
        vm.viewModelScope.launch { vm.userInfoUiState.collect {} }
        awaitMain { vm.userInfoUiState.value is UserInfoUiState.Success }
        assertEquals("mine@example.com", (vm.userInfoUiState.value as UserInfoUiState.Success).userInfo?.account)
        awaitMain { vm.mineUiState.value.vipMembershipCardInfo != null }
        assertEquals("Member", vm.mineUiState.value.vipMembershipCardInfo?.memberLevel?.currentLevelName)

        vm.updateUserInfo("nickname" to "Ann")
        awaitMain {
            ((vm.userInfoUiState.value as UserInfoUiState.Success).userInfo?.nickname) == "Ann"
        }
        vm.accountLogout()
        awaitMain { DataStoreUtils.PWAccessToken.isNullOrEmpty() }
        assertFalse(vm.mineUiState.value.isLogin)
        scenario.close()
    }

    @Test
    fun settingsChangeNotificationsLanguageThemeAndWallpaperAndSendFeedback() {
        val (scenario, vm) = home()
        vm.updateAppNotificationSetting(false)
        awaitMain { vm.appSettingUiState.value.appSetting?.notification == false }
        vm.onLanguageSet("fr")
        awaitMain { DataStoreUtils.appLanguage == "fr" }
        vm.onAppThemeChange(PWThemeConfig.DARK)
        awaitMain { DataStoreUtils.getAppTheme() == PWThemeConfig.DARK.name }

        vm.getAppWallpapers()
        awaitMain { vm.wallpaperUiState.value.wallpaperList.size > 1 }
        vm.onNewWallpaperSet(vm.wallpaperUiState.value.wallpaperList[1])
        awaitMain {
            vm.appSettingUiState.value.appSetting?.appWallPaper?.id == vm.wallpaperUiState.value.wallpaperList[1].id
        }

        var feedback: NetworkBasicResult? = null
        vm.viewModelScope.launch { vm.mFeedbackResult.collect { feedback = it } }
        vm.userSubmitFeedback(UserFeedbackBean("The filter light stays on"))
        awaitMain { feedback?.code == 0 }
        vm.getAppNewVersion()
        compose.waitForIdle()
        assertFalse(vm.aboutUsUiState.value.hasNewVersion)
        scenario.close()
    }

    companion object {
        const val DEVICE = "HOME0001"
        lateinit var hosts: StandInHosts
        lateinit var device: com.belderix.stubs.hosts.DeviceStandIn
        lateinit var owner: String
        lateinit var guest: String

        private fun body(vararg kv: Any?) = JsonObject().apply {
            for (i in kv.indices step 2) add(kv[i] as String, CloudStandIn.GSON.toJsonTree(kv[i + 1]))
        }

        fun signIn(account: String): String {
            val cloud = hosts.cloud
            cloud.dispatch(cloud.request("POST", "/api/app/captcha", null, body("account", account), null))
            return cloud.dispatch(cloud.request("POST", "/api/app/session", null,
                body("account", account, "pin", cloud.captchaFor(account), "verify", "captcha"), null))
                .getAsJsonObject("data").get("accessToken").asString
        }

        /** An owner with one purifier in the kitchen; its product shows TDS and has an H5 panel. */
        @BeforeClass
        @JvmStatic
        fun startHosts() {
            hosts = StandInHosts().start(0, 0)
            val cloud = hosts.cloud
            val shows = JsonArray().apply {
                add(body("id", "pureTDS", "icon", "pureTDS", "unit", "ppm", "name", body("en", "TDS")))
            }
            cloud.addProduct(body("id", "p-Kit", "category", "WaterPurifier", "categoryName", "Purifier", "name", "Kit",
                "modelName", "Kit-1", "seriesName", "Kit", "image", listOf(cloud.baseUrl + "files/kit.png"),
                "plugin", body("link", cloud.baseUrl + "files/panel-h5.zip", "version", "1.0.0"),
                "filters", listOf(mapOf("id" to "f-kit-1", "name" to "Kit RO", "type" to "RO", "model" to "F1",
                    "buyLink" to cloud.baseUrl + "files/buy-f1.html"))).apply { add("showAttributes", shows) })
            device = hosts.addDevice(DEVICE, "Kit", "WaterPurifier", mapOf("pureTDS" to "7", "ConnectType" to "Online"))
            HomeRoutes.addWaterStation("Riverside", 52.52, 13.40, arrayOf(arrayOf("pH", "iconPH", "7.1", "")))
            owner = signIn("owner@example.com")
            guest = signIn("guest@example.com")
            cloud.dispatch(cloud.request("PUT", "/api/app/device/$DEVICE/user", null, JsonObject(), owner))
            val room = cloud.dispatch(cloud.request("POST", "/api/app/user/locations", null, body("name", "Kitchen"), owner))
                .getAsJsonObject("data").get("id").asLong
            cloud.dispatch(cloud.request("PUT", "/api/app/devices/$DEVICE/location", null, body("id", room), owner))
        }

        @AfterClass
        @JvmStatic
        fun stopHosts() = hosts.stop()
    }
}
