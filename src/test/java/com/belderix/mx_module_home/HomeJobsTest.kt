/*
 * Exercises the Compose home through HomeActivity and its HomeViewModel under Robolectric, against
 * StandInHosts, which are set up once with an owner, a guest and one purifier in a Kitchen room.
 * Each test points DataStoreUtils at the cloud with the owner's token, unless it signs in another
 * account first, then opens the home with home(). The scenario is kept so that closeHome can close
 * it. The view model's requests resume on the main looper, so awaitMain idles it and polls, and
 * awaitNode and click use the same loop for Compose nodes. Started Activities are read with
 * lastStarted, which drains the recorded starts and keeps only the newest.
 */
package com.belderix.mx_module_home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.util.LruCache
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_annotation.bean.RouterBean
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.UserFeedbackBean
import com.belderix.mx_lib_base.bean.base.allLibraryList
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWThemeConfig
import com.belderix.mx_module_debug.app_config.AppConfigActivity
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity
import com.belderix.mx_module_home.compose.ShopScreen
import com.belderix.mx_module_home.compose.filter.ProductDetailContent
import com.belderix.mx_module_home.utils.HomeUtils
import com.belderix.mx_module_account_system.AccountSystemActivity
import com.belderix.philips.ui.main.compose.RegionSelectionActivity
import com.jalrano.philipswater.pw_lib_qrcode.QRCodeUtils
import com.jalrano.philipswater.pw_lib_webview.PWHelpDocActivity
import com.belderix.mx_module_link.connectnet.adddevice.ProductListActivity
import com.belderix.stubs.hosts.CloudStandIn
import com.belderix.stubs.hosts.HomeRoutes
import com.belderix.stubs.hosts.StandInHosts
import com.google.gson.JsonArray
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import com.google.gson.JsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import javax.imageio.ImageIO

/** The Compose home's jobs through HomeActivity and its view model, against the stand-in hosts. */
@RunWith(AndroidJUnit4::class)
class HomeJobsTest {
    /**
     * The empty rule attaches to the HomeActivity that each test launches itself, or to the
     * content a test sets on it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun pointAppAtCloud() {
        DataStoreUtils.init(app)
        DataStoreUtils.setAppBaseHost(hosts.cloud.baseUrl)
        // The owner's token is the default, and a test may replace it with another account's
        // before it opens the home.
        DataStoreUtils.setPWAccessToken(owner)
        // The privacy policy is marked as agreed before any launch.
        DataStoreUtils.setAgreePrivacyPolicy(true)
    }

    /**
     * Only the last scenario from home() is kept, and each test opens the home at most once.
     */
    private var opened: ActivityScenario<HomeActivity>? = null

    private fun home(): Pair<ActivityScenario<HomeActivity>, HomeViewModel> {
        val scenario = ActivityScenario.launch(HomeActivity::class.java).also { opened = it }
        lateinit var vm: HomeViewModel
        // The view model is read on the main thread inside onActivity.
        scenario.onActivity { vm = it.homeViewModel }
        return scenario to vm
    }

    @After
    fun closeHome() {
        opened?.close()
    }

    /** Runs the main looper (where the view model's requests resume) until the condition holds. */
    private fun awaitMain(condition: () -> Boolean) {
        // 200 rounds of about 50 ms give the ten seconds that the error names. The condition is
        // checked after each idle, so a state set by an idled callback counts at once.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met in 10 s")
    }

    /**
     * Flattens the room groups into a single list of device beans.
     */
    private fun devicesOf(vm: HomeViewModel) = vm.homeUiState.value.boundDevices.flatMap { it.devices }

    private fun awaitNode(matcher: SemanticsMatcher) =
        awaitMain { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Clicks the first node that matches, once it shows; one below the test screen's fold by its click action. */
    private fun click(matcher: SemanticsMatcher) {
        awaitNode(matcher)
        val node = compose.onAllNodes(matcher).onFirst()
        // performSemanticsAction calls the node's OnClick handler without injecting a touch. Nodes
        // that lack that action get a touch click instead.
        if (node.fetchSemanticsNode().config.contains(SemanticsActions.OnClick)) node.performSemanticsAction(SemanticsActions.OnClick)
        else node.performClick()
        // Waits for Compose to settle after the click, so the next lookup sees the new screen.
        compose.waitForIdle()
    }

    /** The last Activity that the app asked to start since the previous call. */
    private fun lastStarted(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull()

    /** The user's mine tab, then its about screen. */
    private fun openAbout() {
        // The mine tab is found by its test tag, and the about entry by its text.
        click(hasTestTag("home:mine"))
        click(hasText(app.getString(R.string.about_us)))
    }

    /**
     * The H5 panel may not be in the build yet: then its route starts a plain Activity in
     * its place, so that the path and what the route carries still show. [block] gets the class
     * that the route starts.
     */
    private fun withPanelRoute(block: (String) -> Unit) {
        // When the panel class loads, the real route is used and the class name is passed as it
        // is.
        if (runCatching { Class.forName(PANEL) }.isSuccess) return block(PANEL)
        // Reaches the router's private cache of load paths by reflection. The entry put there
        // answers PANEL_PATH with an Activity RouterBean naming the plain Activity class.
        @Suppress("UNCHECKED_CAST")
        val paths = MXRouterManager::class.java.getDeclaredField("mRouterLoadPathLruCache")
            .apply { isAccessible = true }.get(MXRouterManager.getInstance()) as LruCache<String, IMXRouterLoadPath>
        paths.put(PANEL_PATH, IMXRouterLoadPath { mapOf(PANEL_PATH to RouterBean.create(RouterBean.Type.ACTIVITY, Activity::class.java.name)) })
        try {
            block(Activity::class.java.name)
        } finally {
            paths.remove(PANEL_PATH)
        }
    }

    @Test
    fun homeListsDevicesByRoomWithLiveStateAndOpensThePanel() {
        val (scenario, vm) = home()
        // The home has loaded once the device appears in any room group.
        awaitMain { devicesOf(vm).any { it.device.deviceId == DEVICE } }
        // single() also proves that the owner's devices fall into one room group, the Kitchen.
        assertEquals("Kitchen", vm.homeUiState.value.boundDevices.single().room?.name)

        // the device's reported state arrives over MQTT, then a change it reports
        awaitMain { HomeUtils.updatedKeyMapFlow[DEVICE]?.firstValue == "7" }
        // DeviceStandIn reports a new pureTDS, and the flow's first value must follow it.
        device.report(mapOf("pureTDS" to "5"))
        awaitMain { HomeUtils.updatedKeyMapFlow[DEVICE]?.firstValue == "5" }

        // the first click fetches the H5 panel package; the next one routes to the panel
        val bean = devicesOf(vm).single()
        // No panel package has been fetched before the first click.
        assertFalse(bean.hadDownloadPanel())
        scenario.onActivity { vm.onDeviceItemClick(it, "", bean) }
        awaitMain { bean.hadDownloadPanel() }
        // Drains the starts from the first click, so the next lastStarted returns only the panel
        // route's start.
        lastStarted()
        withPanelRoute { target ->
            scenario.onActivity { vm.onDeviceItemClick(it, "", bean) }
            val panel = lastStarted()!!
            assertEquals(target, panel.component?.className)
            assertEquals(DEVICE, (panel.getSerializableExtra("databean") as BoundedDeviceStatusBean).device.deviceId)
            // The panel gets the device bean as databean and an empty online_url.
            assertEquals("", panel.getStringExtra("online_url"))
        }
    }

    @Test
    fun twoDevicesOfARoomShowUnderOneTitle() {
        // A fresh account keeps the owner's Kitchen device out of this test.
        val user = signIn("rooms@example.com")
        val room = hosts.cloud.dispatch(hosts.cloud.request("POST", "/api/app/user/locations", null, body("name", "Study"), user))
            .getAsJsonObject("data").get("id").asLong
        for (id in listOf("ROOM0001", "ROOM0002")) {
            hosts.addDevice(id, "Kit", "WaterPurifier", mapOf("pureTDS" to "3"))
            hosts.cloud.dispatch(hosts.cloud.request("PUT", "/api/app/device/$id/user", null, JsonObject(), user))
            // Both devices are put into the same Study room.
            hosts.cloud.dispatch(hosts.cloud.request("PUT", "/api/app/devices/$id/location", null, body("id", room), user))
        }
        DataStoreUtils.setPWAccessToken(user)
        val (_, vm) = home()
        awaitMain { devicesOf(vm).size == 2 }
        // One group holding both devices, and a single Study text node, show that the room title
        // is drawn once and not once per device.
        assertEquals(2, vm.homeUiState.value.boundDevices.single().devices.size)
        awaitNode(hasText("Study"))
        assertEquals(1, compose.onAllNodes(hasText("Study")).fetchSemanticsNodes().size)
    }

    @Test
    fun addDeviceOpensTheProductList() {
        // A new account has no devices, so the home shows its empty-state add button.
        DataStoreUtils.setPWAccessToken(signIn("new@example.com"))
        home()
        // Drains any start made while the home opened.
        lastStarted()
        click(hasTestTag("home:no_device_add"))
        assertEquals(ProductListActivity::class.java.name, lastStarted()?.component?.className)
    }

    @Test
    fun waterQualityShowsForTheLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The location shadow answers with a last known GPS fix close to the Riverside station
        // that startHosts added.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5; longitude = 13.4; time = System.currentTimeMillis()
        })
        val (_, vm) = home()
        // The location lookup is started by hand rather than waiting for the screen to ask.
        vm.getCurrentLocationInfo()
        awaitMain { vm.waterAndLocationUiState.value.waterQualityAndLocation.location == "Riverside" }
        // Riverside's only reading is the pH entry, with 7.1.
        assertEquals("7.1", vm.waterAndLocationUiState.value.waterQualityAndLocation.waterQuality.single().value)
    }

    @Test
    fun unreadBadgeCountsNewMessages() {
        val (_, vm) = home()
        // The message is added after the home has opened, so it counts only once the unread count
        // is requested again.
        hosts.cloud.addMessage(DEVICE, null, "warning", "Filter expired", "Replace the filter")
        vm.getUnreadMessageCount()
        awaitMain { vm.homeUiState.value.isHasUnread }
    }

    @Test
    fun sharedDeviceBindsFromQrStringAndANonJsonStringIsIgnored() {
        // The owner's bind code for DEVICE is what lets the guest join.
        val code = hosts.cloud.dispatch(hosts.cloud.request("GET", "/api/app/devices/$DEVICE/bindCode", null, null, owner))
            .getAsJsonObject("data").get("bindCode").asString
        DataStoreUtils.setPWAccessToken(guest)
        val (_, vm) = home()
        // not JSON: dropped without a request
        vm.onBarcodeDecoded("vercode but no JSON")
        // Valid JSON with device_id and vercode binds the device to the guest.
        vm.onBarcodeDecoded("{\"device_id\":\"$DEVICE\",\"vercode\":\"$code\"}")
        awaitMain { devicesOf(vm).any { it.device.deviceId == DEVICE } }
        // The guest's role on the device is MEMBER, not administrator.
        assertEquals(CloudStandIn.MEMBER, devicesOf(vm).single().bindingRole)
    }

    @Test
    fun aGalleryCodeInBracesThatIsNotJsonIsIgnoredAndTheNextStillBinds() {
        val code = hosts.cloud.dispatch(hosts.cloud.request("GET", "/api/app/devices/$DEVICE/bindCode", null, null, owner))
            .getAsJsonObject("data").get("bindCode").asString
        DataStoreUtils.setPWAccessToken(signIn("gallery@example.com"))
        val (_, vm) = home()
        // Waits until the view model collects the barcode flow, so that the emissions below reach
        // a subscriber.
        awaitMain { QRCodeUtils.barcodeBind.subscriptionCount.value > 0 }
        // Both codes are emitted in order from one coroutine. The second code binding shows that
        // the braced non-JSON code did not stop the collector.
        vm.viewModelScope.launch {
            QRCodeUtils.barcodeBind.emit("{vercode}")
            QRCodeUtils.barcodeBind.emit("{\"device_id\":\"$DEVICE\",\"vercode\":\"$code\"}")
        }
        awaitMain { devicesOf(vm).any { it.device.deviceId == DEVICE } }
    }

    @Test
    fun aReadingOfTenOrMoreWithNoMappingShowsItsNumber() {
        val user = signIn("tds@example.com")
        // 12 is the reading this test uses, and the device also reports ConnectType Online.
        hosts.addDevice("TDS00012", "Kit", "WaterPurifier", mapOf("pureTDS" to "12", "ConnectType" to "Online"))
        hosts.cloud.dispatch(hosts.cloud.request("PUT", "/api/app/device/TDS00012/user", null, JsonObject(), user))
        DataStoreUtils.setPWAccessToken(user)
        home()
        // The flow's first value stays the raw number 12.
        awaitMain { HomeUtils.updatedKeyMapFlow["TDS00012"]?.firstValue == "12" }
    }

    @Test
    fun filtersTabListsFiltersAndOpensADetailWithItsBuyLink() {
        val (scenario, vm) = home()
        // The filter data is requested by hand. The product lists a single RO filter, f-kit-1.
        vm.onRefreshFilterPageData()
        awaitMain { vm.filterListScreenUiState.value.userUsingFilterList.isNotEmpty() }
        assertEquals("RO", vm.filterListScreenUiState.value.allFilterList.single().filterType)
        // Asks for the detail of f-kit-1 by its id, and the detail state fills when the answer
        // arrives.
        vm.getFilterInfoByFilterID("f-kit-1")
        awaitMain { vm.filterDetailScreenUiState.value.filterDetail != null }
        // this version's tab bar leads to neither the filters nor the shop tab: their screens are shown directly
        scenario.onActivity { it.setContent { ProductDetailContent(vm.filterDetailScreenUiState.collectAsState().value) {} } }
        // Drains earlier starts. The buy button must then start the filter web view with the
        // filter's buyLink as full_screen_url.
        lastStarted()
        click(hasText(app.getString(R.string.shop_now)))
        val buy = lastStarted()!!
        assertEquals(FilterWebViewActivity::class.java.name, buy.component?.className)
        assertEquals(hosts.cloud.baseUrl + "files/buy-f1.html", buy.getStringExtra("full_screen_url"))
    }

    @Test
    fun shopTabShowsTheMallPage() {
        val (scenario, vm) = home()
        val mall = hosts.cloud.baseUrl + "files/mall-home.html"
        // The shop page's address comes from the cloud's answer, which fills shopMallUrl.
        awaitMain { vm.shopMallUrl.value == mall }
        lateinit var root: View
        scenario.onActivity {
            it.setContent { ShopScreen(EmptyDestinationsNavigator, vm) }
            root = it.window.decorView
        }
        // Walks the View tree depth first for WebViews, because the Compose shop screen holds the
        // page in an Android View.
        fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList()
        awaitMain {
            // Each round also waits for Compose, so the WebView has been created and the shadow
            // has recorded its load.
            compose.waitForIdle()
            webViews(root).any { shadowOf(it).lastLoadedUrl == mall }
        }
    }

    @Test
    fun mineTabShowsProfileAndVipCardRenamesAndLogsOut() {
        DataStoreUtils.setPWAccessToken(signIn("mine@example.com"))
        val (_, vm) = home()
        // the mine tab's collector keeps the profile flow running
        vm.viewModelScope.launch { vm.userInfoUiState.collect {} }
        // The profile loads as a Success state carrying the signed-in account.
        awaitMain { vm.userInfoUiState.value is UserInfoUiState.Success }
        assertEquals("mine@example.com", (vm.userInfoUiState.value as UserInfoUiState.Success).userInfo?.account)
        // The VIP card arrives separately, with the member level named Member.
        awaitMain { vm.mineUiState.value.vipMembershipCardInfo != null }
        assertEquals("Member", vm.mineUiState.value.vipMembershipCardInfo?.memberLevel?.currentLevelName)

        // updateUserInfo takes field and value pairs, here a new nickname.
        vm.updateUserInfo("nickname" to "Ann")
        awaitMain {
            ((vm.userInfoUiState.value as UserInfoUiState.Success).userInfo?.nickname) == "Ann"
        }
        // Logging out must clear the stored token and leave the mine state not logged in.
        vm.accountLogout()
        awaitMain { DataStoreUtils.PWAccessToken.isNullOrEmpty() }
        assertFalse(vm.mineUiState.value.isLogin)
    }

    @Test
    fun mineTabOpensTheRegionHelpAndAccountSecurityWhereABoundPhoneShows() {
        DataStoreUtils.setPWAccessToken(signIn("secure@example.com"))
        home()
        click(hasTestTag("home:mine"))
        // Drains starts made while the mine tab opened, so each check below sees only its own
        // row's start.
        lastStarted()
        click(hasText(app.getString(R.string.region_change)))
        assertEquals(RegionSelectionActivity::class.java.name, lastStarted()?.component?.className)
        click(hasText(app.getString(R.string.help_center)))
        assertEquals(PWHelpDocActivity::class.java.name, lastStarted()?.component?.className)
        click(hasText(app.getString(R.string.account_security)))
        // use closes the account screen's scenario when the block ends.
        ActivityScenario.launch<AccountSystemActivity>(lastStarted()!!).use { security ->
            awaitNode(hasText(app.getString(R.string.unbind_status)))
            // the phone binding's last step: the number with the code sent to it; the screen shows it on its return
            val phone = "13812345678"
            // A captcha is requested for the phone number first, because the update sends the
            // number with that code.
            hosts.cloud.dispatch(hosts.cloud.request("POST", "/api/app/captcha", null, body("account", phone), null))
            // The update runs through the screen's own view model on the main thread.
            security.onActivity { it.accountSystemVM.updateUserInfo(phone, hosts.cloud.captchaFor(phone)) }
            // phoneNumberDisplay becoming non-empty shows that the number was stored.
            awaitMain { DataStoreUtils.phoneNumberDisplay.isNotEmpty() }
            // Recreating the Activity makes it read the stored number again, shown with its first
            // three and last two digits, so 13812345678 shows as 138****78.
            security.recreate()
            awaitNode(hasText("138****78"))
        }
    }

    @Test
    fun mineTabUploadsAPickedAvatarAndShowsIt() {
        DataStoreUtils.setPWAccessToken(signIn("avatar@example.com"))
        val (_, vm) = home()
        vm.viewModelScope.launch { vm.userInfoUiState.collect {} }
        // the picker hands over a content uri of a photo
        val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // The shadow content resolver serves the encoded 300 by 200 image for this uri.
        val picked = Uri.parse("content://media/external/images/media/7")
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(photo.toByteArray()))
        vm.onImageSelected(picked)
        // An avatar URL under the cloud's base URL shows that the upload finished and the profile
        // was refreshed.
        awaitMain { (vm.userInfoUiState.value as? UserInfoUiState.Success)?.userInfo?.getAvatarUrl()?.startsWith(hosts.cloud.baseUrl) == true }
        // the profile now points at the stored image, which the mine tab loads
        val shown = URL((vm.userInfoUiState.value as UserInfoUiState.Success).userInfo!!.getAvatarUrl()).readBytes()
        // Fetching that URL and decoding it as an image proves the cloud stored a readable
        // picture.
        assertNotNull(ImageIO.read(ByteArrayInputStream(shown)))
    }

    @Test
    fun settingsChangeNotificationsLanguageThemeAndWallpaperAndSendFeedback() {
        val (_, vm) = home()
        // Each setting is changed through the view model and then read back from its state or from
        // DataStoreUtils.
        vm.updateAppNotificationSetting(false)
        awaitMain { vm.appSettingUiState.value.appSetting?.notification == false }
        vm.onLanguageSet("fr")
        awaitMain { DataStoreUtils.appLanguage == "fr" }
        vm.onAppThemeChange(PWThemeConfig.DARK)
        awaitMain { DataStoreUtils.getAppTheme() == PWThemeConfig.DARK.name }

        vm.getAppWallpapers()
        // At least two wallpapers are needed, because the second is set.
        awaitMain { vm.wallpaperUiState.value.wallpaperList.size > 1 }
        vm.onNewWallpaperSet(vm.wallpaperUiState.value.wallpaperList[1])
        awaitMain {
            // The app setting's wallpaper id must match the chosen entry.
            vm.appSettingUiState.value.appSetting?.appWallPaper?.id == vm.wallpaperUiState.value.wallpaperList[1].id
        }

        var feedback: NetworkBasicResult? = null
        // The collector starts before the submit, so the result is not missed. The test waits for
        // code 0.
        vm.viewModelScope.launch { vm.mFeedbackResult.collect { feedback = it } }
        vm.userSubmitFeedback(UserFeedbackBean("The filter light stays on"))
        awaitMain { feedback?.code == 0 }
    }

    @Test
    fun aboutShowsANewerVersionTheOpenSourceListAndTheDebugEnvironment() {
        // 2.10.0 is newer than the app's 2.2.0 only when the parts are compared as numbers
        HomeRoutes.publishAppVersion("2.10.0")
        val (_, vm) = home()
        openAbout()
        awaitMain { vm.aboutUsUiState.value.hasNewVersion }
        // The upgrade entry must be shown for the newer version.
        awaitNode(hasText(app.getString(R.string.app_upgrade)))
        // ten taps on the hidden spot open the debug environment
        lastStarted()
        // The spot has no text. It is the clickable node exactly 20 dp wide, measured in pixels at
        // the node's own density.
        val spot = SemanticsMatcher("the 20 dp spot") {
            it.config.contains(SemanticsActions.OnClick) && it.size.width == with(it.layoutInfo.density) { 20.dp.roundToPx() }
        }
        // click waits for the node and for idle each time, so the ten taps arrive one by one.
        repeat(10) { click(spot) }
        assertEquals(AppConfigActivity::class.java.name, lastStarted()?.component?.className)

        click(hasText(app.getString(R.string.open_source)))
        val library = allLibraryList.first()
        // Each library is listed after a bullet and three spaces.
        click(hasText("•   " + library.libraryName))
        val page = lastStarted()!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The entry opens an ACTION_VIEW intent whose data is the library's URL.
        assertEquals(library.libraryUrl, page.dataString)
    }

    /**
     * Fixtures shared by the whole class and set once in startHosts. device stays open to tests
     * that send reports for it.
     */
    companion object {
        const val DEVICE = "HOME0001"
        const val PANEL_PATH = "/mx_device_panel_mxbridge/DevicePanelActivity"
        const val PANEL = "com.belderix.mx_device_panel_mxbridge.dsbridge.ui.DevicePanelActivity"
        lateinit var hosts: StandInHosts
        lateinit var device: com.belderix.stubs.hosts.DeviceStandIn
        lateinit var owner: String
        lateinit var guest: String

        /**
         * Builds a JSON object from alternating keys and values, so body("name", "Kitchen") gives
         * {"name":"Kitchen"}. Values go through the cloud's Gson, and the call needs an even count
         * with String keys.
         */
        private fun body(vararg kv: Any?) = JsonObject().apply {
            for (i in kv.indices step 2) add(kv[i] as String, CloudStandIn.GSON.toJsonTree(kv[i + 1]))
        }

        /**
         * Requests a captcha, reads it back with captchaFor, posts it to the session endpoint, and
         * returns the access token. Tests use it to start from a fresh account.
         */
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
            // Port 0 for both hosts lets the system choose free ports.
            hosts = StandInHosts().start(0, 0)
            val cloud = hosts.cloud
            // showAttributes makes the product show pureTDS, in ppm, which the home's device state
            // tests read.
            val shows = JsonArray().apply {
                add(body("id", "pureTDS", "icon", "pureTDS", "unit", "ppm", "name", body("en", "TDS")))
            }
            // The product carries a plugin link for the panel package, and one filter whose
            // buyLink the filter test checks.
            cloud.addProduct(body("id", "p-Kit", "category", "WaterPurifier", "categoryName", "Purifier", "name", "Kit",
                "modelName", "Kit-1", "seriesName", "Kit", "image", listOf(cloud.baseUrl + "files/kit.png"),
                "plugin", body("link", cloud.baseUrl + "files/panel-h5.zip", "version", "1.0.0"),
                "filters", listOf(mapOf("id" to "f-kit-1", "name" to "Kit RO", "type" to "RO", "model" to "F1",
                    "buyLink" to cloud.baseUrl + "files/buy-f1.html"))).apply { add("showAttributes", shows) })
            // The device starts with pureTDS 7 and online, the values the first home test awaits.
            device = hosts.addDevice(DEVICE, "Kit", "WaterPurifier", mapOf("pureTDS" to "7", "ConnectType" to "Online"))
            // One station close to the location that the water quality test sets, with a single pH
            // reading of 7.1.
            HomeRoutes.addWaterStation("Riverside", 52.52, 13.40, arrayOf(arrayOf("pH", "iconPH", "7.1", "")))
            owner = signIn("owner@example.com")
            guest = signIn("guest@example.com")
            // The owner binds with an empty body and so becomes the device's administrator, then
            // puts the device into a new Kitchen room by the room's id.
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
