/*
 * Drives the add-device flow that starts in AddDeviceListActivity with Robolectric, against a
 * CloudStandIn server on loopback and, for pairing, a ProvisioningDeviceStandIn. startCloud adds
 * two products, KIT with no config_type and GUIDED with config_type B, plus three unbound devices,
 * and signs in two accounts. Before each test, pointAppAtLoopback points the cloud host, device AP
 * host, reachability host and a free discovery port at loopback. After each test, closeDevice
 * closes the device and clears the MxQLinkManager singleton. Tests feed scan results or pairing
 * input into real activities, then check toasts, visible fragments, started intents and binding
 * roles read through call.
 */
package com.belderix.mx_module_link.connectnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_link.config_network.BaseNetWorkConfig;
import com.belderix.mx_lib_link.config_network.utils.BaseUtils;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.configactivity.AddDeviceGuideActivity;
import com.belderix.mx_module_link.connectnet.configactivity.AddDevicePairingActivity;
import com.belderix.mx_module_link.connectnet.configactivity.AddDeviceSetNameActivity;
import com.belderix.mx_module_link.connectnet.configfragment.ConfigFailFragment;
import com.belderix.mx_module_link.connectnet.configfragment.ConnectSetNameFragment;
import com.belderix.mx_module_link.connectnet.configfragment.DeviceConfigNetActivity;
import com.belderix.mx_module_link.connectnet.configfragment.InputWifiFragment;
import com.belderix.mx_module_link.connectnet.configfragment.ReDianAddDeviceFragment;
import com.belderix.qlink.MxQLinkManager;
import com.belderix.stubs.hosts.CloudStandIn;
import com.belderix.stubs.hosts.ProvisioningDeviceStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import io.fogcloud.sdk.easylink.api.EasylinkP2P;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The classic add-device flow (AddDeviceListActivity and its pairing screens) against the cloud
 * stand-in and a provisioning device stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicLinkJobsTest {
    /**
     * Product ids: KIT opens its setup directly, GUIDED goes through the setup guide.
     */
    private static final String KIT = "p-classic-kit", GUIDED = "p-classic-guided";
    /**
     * Device ids: one shared by QR code, one paired over its hotspot, one paired by QLink.
     */
    private static final String SHARED = "CLASSIC01", SOFTAP = "CLASSIC02", QLINK = "CLASSIC03";
    private static CloudStandIn cloud;
    /**
     * token belongs to the account the app signs in with; ownerToken to a second account that
     * binds and shares SHARED.
     */
    private static String token, ownerToken;
    private final Context app = ApplicationProvider.getApplicationContext();
    /**
     * Set only by the pairing tests and closed in closeDevice.
     */
    private ProvisioningDeviceStandIn device;

    /**
     * Alternating keys and values, e.g. body("account", "a") gives {"account":"a"}; an odd count
     * fails when kv[i + 1] is read.
     */
    private static JsonObject body(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], CloudStandIn.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static String signIn(String account) {
        cloud.dispatch(cloud.request("POST", "/api/app/captcha", null, body("account", account), null));
        // The captcha is read back from the cloud with captchaFor, then used to open a session;
        // the result is its access token.
        return cloud.dispatch(cloud.request("POST", "/api/app/session", null,
                body("account", account, "pin", cloud.captchaFor(account), "verify", "captcha"), null))
                .getAsJsonObject("data").get("accessToken").getAsString();
    }

    /**
     * A null body is sent as an empty JSON object; as is the token of the account making the call.
     */
    private static JsonObject call(String method, String path, JsonObject body, String as) {
        return cloud.dispatch(cloud.request(method, path, null, body == null ? new JsonObject() : body, as));
    }

    /** Two products (one set up directly, one through the guide); three new devices; two accounts. */
    @BeforeClass
    public static void startCloud() throws Exception {
        // Port 0 lets the system choose a free port, which getBaseUrl reports.
        cloud = new CloudStandIn().start(0);
        cloud.addProduct(body("id", KIT, "category", "WaterPurifier", "name", "Kit", "seriesName", "Kit",
                "modelName", "Kit-1", "productModel", "KIT-1"));
        cloud.addProduct(body("id", GUIDED, "category", "WaterPurifier", "name", "Tap", "seriesName", "Tap",
                "modelName", "Tap-2", "productModel", "TAP-2", "config_type", "B"));
        // The devices exist but start with no account bound to them.
        cloud.addDevice(SHARED, KIT, "02:00:00:00:00:31");
        cloud.addDevice(SOFTAP, KIT, "02:00:00:00:00:32");
        cloud.addDevice(QLINK, GUIDED, "02:00:00:00:00:33");
        token = signIn("classic@example.com");
        ownerToken = signIn("owner@example.com");
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Before
    public void pointAppAtLoopback() throws Exception {
        DataStoreUtils.INSTANCE.init(app);
        DataStoreUtils.INSTANCE.setAppBaseHost(cloud.getBaseUrl());
        DataStoreUtils.INSTANCE.setPWAccessToken(token);
        // The token is written both to DataStoreUtils and to the shared-preferences key token, so
        // both stores hold the signed-in account.
        SharedPreferencesHelper.getInstance().putSP("token", token);
        // The device's hotspot host is loopback, where ProvisioningDeviceStandIn serves.
        DataStoreUtils.INSTANCE.setDeviceApHost("127.0.0.1");
        BaseUtils.reachabilityHost = "127.0.0.1";
        // Binding port 0 yields a free UDP port; the socket closes at once, and only its number is
        // kept, so the app and the device agree on it.
        try (DatagramSocket s = new DatagramSocket(0)) {
            BaseNetWorkConfig.discoveryPort = s.getLocalPort();
        }
    }

    /**
     * The device stand-in is closed; the QLink manager singleton goes too, as it keeps the context
     * (and so the Wi-Fi state) of the test that made it, while each test has an application of its own.
     */
    @After
    public void closeDevice() {
        if (device != null) device.close();
        MxQLinkManager.instance = null;
    }

    /** The phone is on the Wi-Fi named [ssid]. */
    private void onWifi(String ssid) {
        // Robolectric's WifiManager shadow then reports this SSID as the current connection.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 passes of 20 ms, about 20 seconds, each idling the main looper first.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The final assert fails the test if the condition still does not hold once the passes run
        // out.
        assertTrue("timed out", done.getAsBoolean());
    }

    private AddDeviceListActivity openList() throws InterruptedException {
        // setup() takes the activity through create, start and resume.
        AddDeviceListActivity list = Robolectric.buildActivity(AddDeviceListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.add_device_recyclerView);
        // The list is ready when both products have rows and the static deviceNeedInfoBean is
        // filled.
        waitFor(() -> rows.getChildCount() == 2 && AddDeviceListActivity.deviceNeedInfoBean != null);
        return list;
    }

    /**
     * The extras a scan result comes back with; result_string carries the scanned text.
     */
    private static Intent scanned(String code) {
        return new Intent().putExtra("result_type", 1).putExtra("result_string", code);
    }

    private static String started(Activity activity, String extra) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Produces "class:extra", e.g. the DeviceConfigNetActivity class name followed by
        // ":KIT-1".
        return next.getComponent().getClassName() + ":" + next.getStringExtra(extra);
    }

    @Test
    public void classicListShowsTheProductsAndOpensTheirSetupScreens() throws Exception {
        AddDeviceListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.add_device_recyclerView);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Row 0 is KIT, which opens DeviceConfigNetActivity; row 1 is GUIDED, whose config_type B
        // sends it to AddDeviceGuideActivity.
        rows.getChildAt(0).findViewById(R.id.card_device).performClick();
        assertEquals(DeviceConfigNetActivity.class.getName() + ":KIT-1", started(list, "modelType"));
        rows.getChildAt(1).findViewById(R.id.card_device).performClick();
        assertEquals(AddDeviceGuideActivity.class.getName() + ":TAP-2", started(list, "modelType"));
        // The static bean holds the last product clicked, here GUIDED.
        assertEquals(GUIDED, AddDeviceListActivity.deviceNeedInfoBean.getmProductId());
    }

    @Test
    public void qrShareCodeAddsTheDeviceAndConfigCodeOpensItsSetup() throws Exception {
        // the owner binds the device and shares it; this account scans the share code
        call("PUT", "/api/app/device/" + SHARED + "/user", null, ownerToken);
        // The bind code the owner gets for SHARED is what the share QR code carries as vercode.
        String share = call("GET", "/api/app/devices/" + SHARED + "/bindCode", null, ownerToken)
                .getAsJsonObject("data").get("bindCode").getAsString();
        AddDeviceListActivity list = openList();
        // a wrong or stale code is refused with the expired-code toast
        list.onActivityResult(101, Activity.RESULT_OK, scanned("{\"device_id\":\"" + SHARED + "\",\"vercode\":\"stale\"}"));
        // The screen stays open after the refusal.
        waitFor(() -> list.getString(R.string.qrcode_is_expired).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.isFinishing());
        list.onActivityResult(101, Activity.RESULT_OK, scanned("{\"device_id\":\"" + SHARED + "\",\"vercode\":\"" + share + "\"}"));
        // With the right code the list finishes once the cloud has accepted the join.
        waitFor(list::isFinishing);
        // The scanning account joins as a member, not as administrator.
        assertEquals(CloudStandIn.MEMBER, call("GET", "/api/app/devices/" + SHARED, null, token)
                .getAsJsonObject("data").get("bindingRole").getAsString());

        AddDeviceListActivity again = openList();
        // A config_net code opens the guide for its modelType just as clicking the GUIDED row
        // does.
        again.onActivityResult(101, Activity.RESULT_OK, scanned("{\"action\":\"config_net\",\"modelType\":\"TAP-2\"}"));
        assertEquals(AddDeviceGuideActivity.class.getName() + ":TAP-2", started(again, "modelType"));
        // a code that is not the app's own is refused with a toast
        again.onActivityResult(101, Activity.RESULT_OK, scanned("https://example.com/not-a-device"));
        assertEquals(again.getString(R.string.illegal_qrcode), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void softApPairingHandsTheRouterToTheDeviceOnItsHotspotThenBindsIt() throws Exception {
        // The device expects router HomeWifi with password secret and answers discovery on the
        // test's port.
        device = new ProvisioningDeviceStandIn(SOFTAP, "HomeWifi", "secret", "127.0.0.1", BaseNetWorkConfig.discoveryPort);
        // The hotspot server listens on loopback, the device AP host set in pointAppAtLoopback.
        device.startHotspotServer("127.0.0.1", 30123);
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        DeviceConfigNetActivity config = Robolectric.buildActivity(DeviceConfigNetActivity.class,
                new Intent().putExtra("modelType", "KIT-1")).setup().get();
        // the user picks the device's hotspot, enters the router, then joins the hotspot
        config.onRedianClick();
        config.OnConfigClick("HomeWifi", "secret");
        onWifi("Acme_Water");
        // The success toast comes only after the device has the router settings and the bind has
        // gone through.
        waitFor(() -> config.getString(R.string.connect_success).equals(ShadowToast.getTextOfLatestToast()));
        // The device must have received the router password the user typed.
        assertEquals("secret", device.receivedConfig.getString("password"));
        // Pairing binds SOFTAP to the app's account as administrator.
        assertEquals(CloudStandIn.ADMIN, call("GET", "/api/app/devices/" + SOFTAP, null, token)
                .getAsJsonObject("data").get("bindingRole").getAsString());
    }

    private static boolean shown(FragmentActivity activity, Class<? extends Fragment> page) {
        // Pages are looked up by their class name used as the fragment tag; a page counts only
        // while it is visible.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(page.getName());
        return f != null && f.isVisible();
    }

    @Test
    public void failedPairingShowsItsFailurePageWhoseLinkLeadsToTheHotspotPairing() throws Exception {
        // Both values are static and shared by every test, so they are saved here and restored in
        // the finally block.
        long timeout = BaseNetWorkConfig.discoveryTimeoutMillis;
        String easyLinkHost = EasylinkP2P.targetHost;
        BaseNetWorkConfig.discoveryTimeoutMillis = 300; // no device answers
        // EasyLink traffic goes to loopback, where no device listens.
        EasylinkP2P.targetHost = "127.0.0.1";
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ActivityController<DeviceConfigNetActivity> screen = Robolectric.buildActivity(DeviceConfigNetActivity.class,
                new Intent().putExtra("modelType", "KIT-1")).setup();
        try {
            DeviceConfigNetActivity config = screen.get();
            // the ready page shows the setup guide's picture
            assertNotNull(((ImageView) config.findViewById(R.id.img)).getDrawable());
            config.OnConfigClick("HomeWifi", "secret");
            // With no device answering within 300 ms, the failure page appears.
            waitFor(() -> shown(config, ConfigFailFragment.class));
            config.getSupportFragmentManager().findFragmentByTag(ConfigFailFragment.class.getName())
                    .requireView().findViewById(R.id.vt_redian).performClick();
            waitFor(() -> shown(config, InputWifiFragment.class));
            // the router's Wi-Fi again, then the page that sends the user to the device's hotspot
            config.OnConfigClick("HomeWifi", "secret");
            // Entering the router again now leads to the hotspot pairing page and not back to
            // discovery.
            waitFor(() -> shown(config, ReDianAddDeviceFragment.class));
        } finally {
            // The screen is destroyed before the statics are restored.
            screen.destroy();
            BaseNetWorkConfig.discoveryTimeoutMillis = timeout;
            EasylinkP2P.targetHost = easyLinkHost;
        }
    }

    @Test
    public void qlinkPairingWaitsForTheDeviceToBindThenAsksForAName() throws Exception {
        openList(); // fills the addresses that the device is given
        // The device expects HomeWifi/secret and answers discovery on the test's port.
        device = new ProvisioningDeviceStandIn(QLINK, "HomeWifi", "secret", "127.0.0.1", BaseNetWorkConfig.discoveryPort);
        // The current Wi-Fi SSID the pairing screen sees.
        onWifi("Example_Water");
        // The device connects to the phone at loopback port 30123 to receive the router settings.
        device.joinPhone("127.0.0.1", 30123);
        AddDevicePairingActivity pairing = Robolectric.buildActivity(AddDevicePairingActivity.class, new Intent()
                .putExtra("config_net_ssid_key", "HomeWifi").putExtra("config_net_password_key", "secret")).setup().get();
        // The pairing is done when the device holds a config that includes a bind code.
        waitFor(() -> device.receivedConfig != null && device.receivedConfig.has("bindCode"));
        assertEquals("secret", device.receivedConfig.getString("password"));
        // on the router the device reports the bind code to the cloud; the screen's polling sees it
        cloud.deviceReportsBindCode(QLINK, device.receivedConfig.getString("bindCode"));
        // The screen records the device it paired in the static LAST_PAIR_DEVICE_ID once its
        // polling sees the bind.
        waitFor(() -> QLINK.equals(AddDevicePairingActivity.LAST_PAIR_DEVICE_ID));
        // Next comes the naming screen, opened for the paired device id.
        assertEquals(AddDeviceSetNameActivity.class.getName() + ":" + QLINK, started(pairing, "deviceID"));
        // The bind makes the app's account administrator of QLINK.
        assertEquals(CloudStandIn.ADMIN, call("GET", "/api/app/devices/" + QLINK, null, token)
                .getAsJsonObject("data").get("bindingRole").getAsString());
        pairing.finish();
    }

    @Test
    public void mixPairingShowsItsProgress() {
        // An empty Wi-Fi scan result is set before the screen starts.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.emptyList());
        ActivityController<MixPairingActivity> screen = Robolectric.buildActivity(MixPairingActivity.class, new Intent()
                .putExtra("config_net_ssid_key", "HomeWifi").putExtra("config_net_password_key", "secret")).setup();
        try {
            // Advances the main looper by two seconds of clock time; the progress label must then
            // read 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("2", ((TextView) screen.get().findViewById(R.id.vt_progress)).getText().toString());
        } finally {
            // Destroying the screen in finally stops its work even when the assertion fails.
            screen.destroy();
        }
    }
}
