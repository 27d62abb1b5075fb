package com.belderix.mx_lib_link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.belderix.locklib.BleLockManager;
import com.belderix.locklib.entity.DiscoveredBluetoothDevice;
import com.belderix.locklib.service.BleCallback;
import com.belderix.locklib.utils.AesUtil;
import com.belderix.locklib.utils.BleLockCharacteristics;
import com.belderix.locklib.utils.Code;
import com.belderix.locklib.utils.ParseByteUtilsKt;
import com.belderix.mx_lib_base.bean.base.PWProductCategoryBean;
import com.belderix.mx_lib_base_link.SoftAP_NetWorkConfigManager;
import com.belderix.mx_lib_link.config_network.AWS_NetWorkConfigManager;
import com.belderix.mx_lib_link.config_network.BaseNetWorkConfig;
import com.belderix.mx_lib_link.config_network.interfaces.IDiscoveryDeviceListener;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.belderix.qlink.MxQLinkManager;
import com.belderix.qlink.interfaces.IQLinkListener;
import com.belderix.stubs.hosts.ProvisioningDeviceStandIn;
import com.branoro.BleConnectionManager;
import com.branoro.BleDeviceConfig;
import com.branoro.BleManager;
import com.branoro.BleSecureSession;
import com.branoro.BleWifiConfigFlow;
import com.branoro.ChainedCallback;
import com.branoro.ConfigState;
import com.branoro.CryptoUtil;
import com.branoro.GlobalConfig;
import com.branoro.PacketBleConnection;
import com.branoro.TrustAllManager;
import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.receiver.MSBluetoothListenerReceiver;
import com.pellerel.mylibra.utils.com.belderix.locklib.bean.ScannedDeviceBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.fogcloud.sdk.easylink.api.EasylinkP2P;

/**
 * The provisioning libraries against a device stand-in on loopback: SoftAP, QLink and EasyLink
 * hand the router's name and password to the device, which announces itself; a wrong password or
 * the end of the time limit reaches the failure callbacks; the BLE scanner finds a lock through
 * Robolectric's Bluetooth shadows and BLE provisioning writes its frames to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningLibrariesTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private ProvisioningDeviceStandIn device;

    @Before
    public void pointAtLoopback() throws Exception {
        DataStoreUtils.INSTANCE.setDeviceApHost("127.0.0.1");
        try (DatagramSocket s = new DatagramSocket(0)) {
            BaseNetWorkConfig.discoveryPort = s.getLocalPort();
        }
        EasylinkP2P.targetHost = "127.0.0.1";
    }

    @After
    public void closeDevice() {
        if (device != null) device.close();
    }

    private void onWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static IDiscoveryDeviceListener into(AtomicReference<String> found) {
        return new IDiscoveryDeviceListener() {
            @Override
            public void onDiscoveryDeviceSuccess(String data) {
                found.set(data);
            }

            @Override
            public void onDiscoveryDeviceFail() {
                found.set("fail");
            }
        };
    }

    @Test
    public void softApHandsTheRouterToTheDeviceOnItsHotspot() throws Exception {
        device = new ProvisioningDeviceStandIn("dev-softap", "HomeWifi", "secret", "127.0.0.1", BaseNetWorkConfig.discoveryPort);
        device.startHotspotServer("127.0.0.1", 30123);
        onWifi("Acme_Water");
        SoftAP_NetWorkConfigManager manager = SoftAP_NetWorkConfigManager.getInstance();
        AtomicReference<String> version = new AtomicReference<>();
        manager.startCheckSoftApVersion(context, (isNew, data) -> version.set(data));
        await(() -> version.get() != null);

        AtomicReference<String> found = new AtomicReference<>();
        manager.startSoftAp(context, "HomeWifi", "secret", into(found));
        await(() -> found.get() != null);
        assertEquals("dev-softap", found.get());
        manager.onDestory();
    }

    @Test
    public void softApAsksAgainUntilTheHotspotIsReadyAndBearsAReplyCutShort() throws Exception {
        // the hotspot answers 101 (not ready) on the first connection, 100 on the second, and
        // closes that one after the configuration without a reply
        ServerSocket hotspot = new ServerSocket();
        hotspot.setReuseAddress(true);
        hotspot.bind(new InetSocketAddress("127.0.0.1", 30123));
        AtomicReference<String> config = new AtomicReference<>();
        Thread answers = new Thread(() -> {
            for (int code : new int[]{101, 100}) {
                try (Socket s = hotspot.accept()) {
                    s.getOutputStream().write(("{\"meta\":{\"code\":" + code + "},\"data\":\"v2\"}").getBytes(StandardCharsets.UTF_8));
                    if (code == 100) {
                        byte[] buf = new byte[4096];
                        config.set(new String(buf, 0, s.getInputStream().read(buf), StandardCharsets.UTF_8));
                    }
                } catch (Exception ignored) {
                }
            }
        });
        answers.setDaemon(true);
        answers.start();
        onWifi("Acme_Water");
        SoftAP_NetWorkConfigManager manager = SoftAP_NetWorkConfigManager.getInstance();
        try {
            AtomicReference<String> version = new AtomicReference<>();
            manager.startCheckSoftApVersion(context, (isNew, data) -> version.set(data));
            await(() -> version.get() != null);
            assertEquals("v2", version.get());

            manager.startSoftAp(context, "HomeWifi", "secret", into(new AtomicReference<>()));
            assertTrue(config.get().contains("HomeWifi"));
        } finally {
            manager.onDestory();
            hotspot.close();
        }
    }

    private IQLinkListener qlinkListener(AtomicReference<String> result) {
        return new IQLinkListener() {
            @Override public void onAutoConntecDevicetHotspotFail() { }
            @Override public void onManualConntectDeviceHotspotSuccess() { }
            @Override public void onLinkProgress(int progress) { }
            @Override public void onLinkSuccess(String json) { result.set("success"); }
            @Override public void onLinkFail() { result.set("fail"); }
        };
    }

    private static final String DEVICE_INFO = "{\"certification_url\":\"c\",\"activation_url\":\"a\",\"bind_url\":\"b\","
            + "\"ota_url\":\"o\",\"productId\":\"p\",\"modelId\":\"m\"}";

    @Test
    public void qlinkHandsTheRouterToTheDeviceThatJoinsThePhone() throws Exception {
        device = new ProvisioningDeviceStandIn("dev-qlink", "HomeWifi", "secret", "127.0.0.1", BaseNetWorkConfig.discoveryPort);
        onWifi("Example_Water");
        device.joinPhone("127.0.0.1", 30123);
        AtomicReference<String> result = new AtomicReference<>();
        MxQLinkManager manager = MxQLinkManager.getInstance(context);
        manager.startLink("Example_Water", "HomeWifi", "secret", DEVICE_INFO, "jwt token", 100000, qlinkListener(result));
        await(() -> result.get() != null);
        assertEquals("success", result.get());
        assertEquals("HomeWifi", device.receivedConfig.getString("ssid"));
        manager.stopLink();
    }

    @Test
    public void qlinkWithAWrongPasswordFailsWhenItsTimeIsUp() throws Exception {
        device = new ProvisioningDeviceStandIn("dev-qlink", "HomeWifi", "secret", "127.0.0.1", BaseNetWorkConfig.discoveryPort);
        onWifi("Example_Water");
        device.joinPhone("127.0.0.1", 30123);
        AtomicReference<String> result = new AtomicReference<>();
        MxQLinkManager manager = MxQLinkManager.getInstance(context);
        manager.startLink("Example_Water", "HomeWifi", "wrong", DEVICE_INFO, "jwt token", 3000, qlinkListener(result));
        await(() -> device.receivedConfig != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("fail", result.get());
        manager.stopLink();
    }

    @Test
    public void qlinkReportsTheHotspotFailWhenTheDeviceHangsUpBeforeSpeaking() throws Exception {
        onWifi("Example_Water");
        Thread hangUp = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                try (java.net.Socket s = new java.net.Socket("127.0.0.1", 30123)) {
                    return;
                } catch (Exception e) {
                    try { Thread.sleep(100); } catch (InterruptedException ie) { return; }
                }
            }
        });
        hangUp.start();
        AtomicReference<String> result = new AtomicReference<>();
        MxQLinkManager manager = MxQLinkManager.getInstance(context);
        IQLinkListener listener = new IQLinkListener() {
            @Override public void onAutoConntecDevicetHotspotFail() { result.set("hotspot fail"); }
            @Override public void onManualConntectDeviceHotspotSuccess() { }
            @Override public void onLinkProgress(int progress) { }
            @Override public void onLinkSuccess(String json) { result.set("success"); }
            @Override public void onLinkFail() { result.set("fail"); }
        };
        manager.startLink("Example_Water", "HomeWifi", "secret", DEVICE_INFO, "jwt token", 100000, listener);
        // the closed connection ends the wait at once instead of leaving it reading forever
        await(() -> result.get() != null);
        assertEquals("hotspot fail", result.get());
        manager.stopLink();
        hangUp.join();
    }

    @Test
    public void easyLinkDeviceAnnouncesItselfAndAWrongPasswordTimesOut() throws Exception {
        device = new ProvisioningDeviceStandIn("dev-aws", "HomeWifi", "secret", "127.0.0.1", BaseNetWorkConfig.discoveryPort);
        EasylinkP2P.targetPort = device.listenEasyLink("127.0.0.1");
        AWS_NetWorkConfigManager manager = AWS_NetWorkConfigManager.getInstance();
        AtomicReference<String> found = new AtomicReference<>();
        manager.startEasyLink(context, "HomeWifi", "secret", into(found));
        await(() -> found.get() != null);
        assertEquals("dev-aws", found.get());
        manager.stopEasylink(null);

        BaseNetWorkConfig.discoveryTimeoutMillis = 1500;
        AtomicReference<String> refused = new AtomicReference<>();
        device.receivedConfig = null;
        manager.startEasyLink(context, "HomeWifi", "wrong", into(refused));
        await(() -> refused.get() != null);
        assertEquals("fail", refused.get());
        manager.stopEasylink(null);
        BaseNetWorkConfig.discoveryTimeoutMillis = 100_000L;
    }

    @Test
    @Config(instrumentedPackages = "com.belderix.locklib.utils", shadows = NativeBleAesStandIn.class)
    public void bleScanFindsTheLockAndProvisioningSendsItsFrames() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BleLockManager ble = BleLockManager.getInstance();
        ble.init(activity);

        AtomicReference<List<DiscoveredBluetoothDevice>> seen = new AtomicReference<>();
        ble.scanDevice(new BleCallback<List<DiscoveredBluetoothDevice>>() {
            @Override public void onState(Code code, String msg) { }
            @Override public void onResult(String result) { }
            @Override public void call(List<DiscoveredBluetoothDevice> result) { seen.set(result); }
        });
        // flags, the lock's 16-bit service 0x0922, then the maker's data: MAC and model name
        byte[] adv = {2, 0x01, 0x06, 3, 0x03, 0x22, 0x09, 12, (byte) 0xff, 0x00, 0x00,
                (byte) 0xaa, (byte) 0xbb, (byte) 0xcc, 0x01, 0x02, 0x03, 0x02, 'W', '1'};
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, adv);
        BluetoothDevice lock = adapter.getRemoteDevice("AA:BB:CC:01:02:03");
        for (ScanCallback radio : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            radio.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(lock, record, -40, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> seen.get() != null && !seen.get().isEmpty());
        DiscoveredBluetoothDevice found = seen.get().get(0);
        assertEquals("AA:BB:CC:01:02:03", found.getAddress());
        ble.stopScan();

        // provisioning: connect, key check, then the encrypted router and token
        ScannedDeviceBaseInfo info = new ScannedDeviceBaseInfo("AA:BB:CC:01:02:03", "AA:BB:CC:01:02:03", "WP-1000", "S1",
                new String[0], 0, "", null);
        JSONObject provision = new JSONObject().put("ssid", "HomeWifi").put("password", "secret").put("token", "tok");
        List<Integer> states = new CopyOnWriteArrayList<>();
        ble.connect(found, info, provision, new BleCallback<String>() {
            @Override public void onState(Code code, String msg) { states.add(code.getCode()); }
            @Override public void onResult(String result) { }
            @Override public void call(String result) { }
        });
        BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(BleLockCharacteristics.LOCK_SERVICE_UUID_NEW,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(BleLockCharacteristics.COMMAND_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleLockCharacteristics.NOTIFICATION_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(command);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection(lock.getAddress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        byte[] cipher = shadowOf(gatt).getLatestWrittenBytes();
        assertEquals(0, cipher[0]);
        assertTrue(new String(cipher, 1, cipher.length - 1).contains("\"type\":\"cipher\""));

        byte[] reply = ("\u0000{\"type\":\"cipher_reply\",\"data\":{\"error_code\":0}}").getBytes();
        BluetoothGattCharacteristic incoming = gatt.getService(service.getUuid())
                .getCharacteristic(BleLockCharacteristics.NOTIFICATION_UUID);
        incoming.setValue(reply);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, incoming);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(states.contains(Code.SEND_APP_INFO.getCode()));
        byte[] sent = shadowOf(gatt).getLatestWrittenBytes();
        byte[] key = AesUtil.subByte("aabbcc010203WP-1000".getBytes(), 0, 16);
        String clear = new String(AesUtil.decryptExt(key, AesUtil.subByte(sent, 1, sent.length - 1)));
        assertEquals(provision.toString(), clear);
        ble.disconnect();
    }

    @Test
    public void sdkAdvertisementParserMatchesAScannedApplianceToItsProduct() throws Exception {
        // the name "appliance_ac_1a2b" (under the SDK's name prefix), then the maker's data
        // (company 0x06A8): version 0, flags, subtype and the 8-character model code of products
        MSInterface.setMSNamePrefix("appliance");
        byte[] name = "appliance_ac_1a2b".getBytes();
        byte[] maker = {15, (byte) 0xff, (byte) 0xa8, 0x06, 0x00, 0x02, 0x01, 0x00, '1', '2', '3', '4', '5', '6', '7', '8'};
        byte[] adv = new byte[2 + name.length + maker.length];
        adv[0] = (byte) (name.length + 1);
        adv[1] = 0x09;
        System.arraycopy(name, 0, adv, 2, name.length);
        System.arraycopy(maker, 0, adv, 2 + name.length, maker.length);
        Method parse = no.nordicsemi.android.support.v18.scanner.ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        parse.setAccessible(true);
        BluetoothDevice appliance = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:04:05:06");
        no.nordicsemi.android.support.v18.scanner.ScanResult scan = new no.nordicsemi.android.support.v18.scanner.ScanResult(
                appliance, (no.nordicsemi.android.support.v18.scanner.ScanRecord) parse.invoke(null, (Object) adv), -50, 0);
        Type listType = new TypeToken<List<PWProductCategoryBean>>() { }.getType();
        List<PWProductCategoryBean> catalogue = new Gson().fromJson(
                "[{\"category\":\"drinking\",\"products\":[{\"productModel\":\"00000000\"},{\"productModel\":\"12345678\"}]}]", listType);

        ScannedDeviceBaseInfo info = ParseByteUtilsKt.parseByteData(scan, "AA:BB:CC:04:05:06", catalogue);
        assertEquals("12345678", info.getSn8());
        assertEquals("AABBCC040506", info.getParsedBTAddress());
        assertEquals(1704, (int) info.getManufacturerId());
        // with no product of that model code there is no match
        assertNull(ParseByteUtilsKt.parseByteData(scan, "AA:BB:CC:04:05:06", catalogue.subList(0, 0)));
    }

    private static BleManager.BleHandle handle(List<String> results) {
        return new BleManager.BleHandle() {
            @Override public void onSuccess() { results.add("on"); }
            @Override public void onFailure() { results.add("off"); }
        };
    }

    @Test
    public void sdkTurningBluetoothOnTellsTheCallersHandle() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        List<String> results = new CopyOnWriteArrayList<>();
        // the adapter is on as soon as enable() returns
        new BleConnectionManager().enableBle(handle(results));
        await(() -> !results.isEmpty());
        assertEquals(Arrays.asList("on"), results);

        // the adapter turns on later: the state receiver that enableBle registers hears it
        List<String> later = new CopyOnWriteArrayList<>();
        new MSBluetoothListenerReceiver(new ChainedCallback(new BleConnectionManager(), handle(later))).onReceive(context,
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals(Arrays.asList("on"), later);
    }

    @Test
    public void sdkBleChannelKeepsDeliveringAfterItsMessageNumberWraps() {
        GlobalConfig.getInstance().key = "0123456789abcdef";
        PacketBleConnection appliance = new PacketBleConnection("02:00:00:00:00:41");
        PacketBleConnection phone = new PacketBleConnection("02:00:00:00:00:42");
        // the older protocol's session numbers its frames the same way
        BleSecureSession oldAppliance = new BleSecureSession("02:00:00:00:00:43");
        BleSecureSession oldPhone = new BleSecureSession("02:00:00:00:00:44");
        List<Integer> received = new CopyOnWriteArrayList<>();
        List<Integer> oldReceived = new CopyOnWriteArrayList<>();
        phone.listeners.add((type, content) -> received.add(content[0] & 0xff));
        oldPhone.listeners.add((type, content) -> oldReceived.add(content[0] & 0xff));
        // numbers run 254, 255, then (skipping 0) 1, 2; the repeated 255 is a duplicate
        for (int number : new int[] {254, 255, 255, 1, 2}) {
            appliance.mMsgID = oldAppliance.mMsgID = (byte) (number - 1);
            phone.onDataReceived("0000FF82-0000-1000-8000-00805F9B34FB",
                    appliance.buildPacket(phone.getKey(), (byte) 2, new byte[] {(byte) number}));
            byte[] frame = oldAppliance.buildPacket(oldPhone.getKey(), (byte) 2, new byte[] {(byte) number});
            System.arraycopy(frame, 0, oldPhone.readBuffer, oldPhone.readLength, frame.length);
            oldPhone.readLength += frame.length;
            oldPhone.parseReadBuffer("");
        }
        GlobalConfig.getInstance().key = "";
        assertEquals(Arrays.asList(254, 255, 1, 2), received);
        assertEquals(Arrays.asList(254, 255, 1, 2), oldReceived);
    }

    @Test
    public void sdkBleSessionsReportAFailedRestartAfterAnUpdate() {
        GlobalConfig.getInstance().key = "0123456789abcdef";
        List<Integer> codes = new CopyOnWriteArrayList<>();
        MSBleInfoCallback failures = new MSBleInfoCallback() {
            @Override public void connectSuccess(BluetoothGatt gatt) { }
            @Override public void connectFail(MSErrorMessage e) { codes.add(e.getErrorCode()); }
        };
        PacketBleConnection connection = new PacketBleConnection("02:00:00:00:00:45");
        BleSecureSession session = new BleSecureSession("02:00:00:00:00:46");
        connection.setBleInfoCallback(failures);
        session.setBleInfoCallback(failures);
        // the device answers the restart command with result 3
        byte[] restart = CryptoUtil.aesEncrypt(new byte[] {7, 3}, connection.getKey(), null);
        connection.onDataReceived("0000FFC2-0000-1000-8000-00805F9B34FB", restart);
        session.onDataReceived("", restart);
        GlobalConfig.getInstance().key = "";
        assertEquals(Arrays.asList(3, 3), codes.subList(0, 2));
    }

    @Test
    public void sdkAccessTokenCanBeClearedInOemMode() {
        GlobalConfig saved = GlobalConfig.instance;
        GlobalConfig.instance = new GlobalConfig();
        GlobalConfig.instance.workMode = MSInterface.WorkMode.OVERSEAS_OEM;
        GlobalConfig.instance.accessToken = "Bearer jwt";
        GlobalConfig.instance.setAccessToken(null);
        String token = GlobalConfig.instance.accessToken;
        GlobalConfig.instance = saved;
        assertNull(token);
    }

    @Test
    public void sdkWifiFlowWatchdogRecordsTheSearchTimeSinceItsStart() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        BleWifiConfigFlow flow = new BleWifiConfigFlow();
        flow.handler.getLooper().quit();
        flow.connector = ConfigState.STATE_RUNNING;
        long now = System.currentTimeMillis();
        // the search began 30 s ago and has made no progress for 20 s
        flow.searchStartTime = now - 30000;
        flow.lastProgressTime = now - 20000;
        flow.timeoutRunnable.run();
        assertTrue(flow.searchElapsed >= 30000 && flow.searchElapsed < 40000);
    }

    @Test
    public void sdkTrustManagerRefusesAServerChainThatDoesNotVerify() throws Exception {
        TrustAllManager trust = new TrustAllManager(null);
        assertThrows(Exception.class, () -> trust.checkServerTrusted(new X509Certificate[0], "RSA"));
    }

    @Test
    public void sdkBleConfigReportsAStepTimeoutOnceItsRetriesAreSpent() {
        BleDeviceConfig task = new BleDeviceConfig();
        task.createSteps();
        task.currentStep = task.connectStep;
        task.device = new MSDevice();
        task.connector = ConfigState.STATE_RUNNING;
        task.retryCount = 3;
        AtomicReference<MSErrorMessage> error = new AtomicReference<>();
        task.progressCallback = new MSProgressCallback<MSDevice, MSDeviceConfigStep>() {
            @Override public void onProgressUpdate(MSDeviceConfigStep step) { }
            @Override public void onComplete(MSDevice device) { }
            @Override public void onError(MSErrorMessage e) { error.set(e); }
        };
        // the device never answers the Bluetooth connect step
        task.onStepTimeout(task.connectStep);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4084, error.get().getErrorCode() % 10000);
        assertEquals(ConfigState.STATE_ERROR, task.connector);
    }
}
