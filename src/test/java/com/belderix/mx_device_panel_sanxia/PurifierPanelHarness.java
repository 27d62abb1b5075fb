package com.belderix.mx_device_panel_sanxia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.DeviceStateHandlerDispatcher;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.bean.HostBean;
import com.belderix.mx_lib_mqtt.mqtt.interfaces.IRequestHostBean;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.belderix.stubs.hosts.StandInHosts;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The purifier panels against the stand-in hosts: a signed-in account with bound devices on the
 * cloud stand-in, each device a stand-in on the MQTT broker. A panel's device gets the app's MQTT
 * client, whose messages go to the series' state handler, as the device list does.
 */
public final class PurifierPanelHarness {
    /**
     * Shared by every method here; start() sets it, so start() must run before any other call.
     */
    public static StandInHosts hosts;
    private static String token;
    /**
     * Counts across the whole run, so each device() call gets its own bind code ("bind-1", then
     * "bind-2", and so on) and no two devices share one.
     */
    private static int bindCodes;

    private PurifierPanelHarness() {
    }

    public static void start() throws Exception {
        hosts = new StandInHosts().start(0, 0);
        // The captcha is requested first so captchaFor has a code to return; the session then
        // takes that code as the pin, and its data.accessToken becomes the bearer for later calls.
        call("POST", "/api/app/captcha", "{\"account\":\"p9@example.test\"}", null);
        String code = hosts.cloud.captchaFor("p9@example.test");
        JsonObject session = call("POST", "/api/app/session/",
                "{\"account\":\"p9@example.test\",\"pin\":\"" + code + "\",\"verify\":\"captcha\"}", null);
        token = session.getAsJsonObject("data").get("accessToken").getAsString();
    }

    /** A purifier of this series, bound to the account, reporting this state; its product's buy links name each filter. */
    public static DeviceStandIn device(String id, String series, Map<String, ?> reported) throws Exception {
        JsonObject links = new JsonObject();
        // Each filter key gets its own buy link under the cloud base URL, e.g. "ro" gives base +
        // "files/buy-ro.html".
        for (String filter : new String[]{"ro", "cp", "gac", "AIO", "pc4in1", "pcr", "pc5in1", "5in1", "cb", "cbpa"}) {
            links.addProperty(filter, hosts.cloud.getBaseUrl() + "files/buy-" + filter + ".html");
        }
        JsonObject product = new JsonObject();
        product.addProperty("id", "p-" + series);
        product.addProperty("category", "WaterPurifier");
        product.addProperty("name", series);
        product.addProperty("seriesName", series);
        product.add("filter_link", links);
        hosts.cloud.addProduct(product);
        // A copy, because putIfAbsent cannot write into the caller's map when it is immutable or
        // typed Map<String, ?>; putIfAbsent also keeps a ProductId that the caller set.
        Map<String, Object> state = new java.util.HashMap<>(reported);
        state.putIfAbsent("ProductId", "p-" + series); // a device reports its product
        DeviceStandIn device = hosts.addDevice(id, series, "WaterPurifier", state);
        // Pre-increment, so the first code is "bind-1".
        String bindCode = "bind-" + (++bindCodes);
        // The device must report its bind code before the account asks bindStatus with that code;
        // that request, made with the token, binds the device to the account.
        hosts.cloud.deviceReportsBindCode(id, bindCode);
        call("GET", "/api/app/device/bindStatus?bindCode=" + bindCode, null, token);
        return device;
    }

    /** The app is pointed at the cloud stand-in through its own base-host setting. */
    public static void pointAppAtCloud() {
        // Both stores are initialised with the application context before the base host and the
        // token are written into them.
        BaseLibManager.init(ApplicationProvider.getApplicationContext());
        DataStoreUtils.INSTANCE.init(ApplicationProvider.getApplicationContext());
        DataStoreUtils.INSTANCE.setAppBaseHost(hosts.cloud.getBaseUrl());
        BaseLibManager.setToken(token);
    }

    private static JsonObject call(String method, String path, String body, String bearer) throws Exception {
        // The path starts with "/" and the base URL already ends with one (the buy links above
        // append to it directly), so the leading slash is dropped: "/api/app/captcha" becomes base
        // + "api/app/captcha".
        HttpURLConnection c = (HttpURLConnection) new URL(hosts.cloud.getBaseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod(method);
        if (bearer != null) {
            c.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        if (body != null) {
            // Output is enabled only when there is a body; the GET calls pass none.
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws on an error status, so a failed call ends the test with an
        // IOException rather than a parsed error body; a success must be a JSON object.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds (the hosts answer on their own threads). */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about 5 s; the last
        // idle and check after the loop let a condition met during the final sleep still pass.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out: " + what, condition.getAsBoolean());
    }

    /**
     * Connects the app's MQTT client for the device (host from the cloud), its messages to the series' handler with the
     * list's device info, as the device list does, and waits for the device's first state (a panel opens from the list).
     */
    public static MxMqttClient connect(String deviceId, String series) throws Exception {
        // The same handler that the dispatcher gives the device list for this series.
        return connect(deviceId, series, DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler(series));
    }

    /** As above, with a handler that no registry names. */
    public static MxMqttClient connect(String deviceId, String series, DeviceStateHandler handler) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The answer arrives on another thread; both failure callbacks do nothing, so a failed
        // lookup shows up as the "/mqtt answer" timeout.
        HttpRequestManager.getInstance().getDeviceHost(context, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                answer.set(response);
            }

            @Override
            public void onHttpFail(int httpStatusCode, String errorMsg) {
            }

            @Override
            public void onServerFail(JSONObject errorResult) {
            }
        });
        idleUntil("/mqtt answer", () -> answer.get() != null);
        // The host details are the "data" member of the answer, parsed as a HostBean.
        MxMqttClient client = new MxMqttClient(JSON.parseObject(answer.get().getString("data"), HostBean.class));
        // Built once, outside the callback, so every message carries the same device info.
        DeviceBean.DataBean.DeviceInfoBean info = dataBean(deviceId, series).getDevice_info();
        Handler main = new Handler(Looper.getMainLooper());
        client.startConnect(new MxMqttClient.IConnectListener() {
            @Override
            public void onMessageArrived(String topic, String msg) {
                // the device list hands each message to the handler on the main thread
                main.post(() -> {
                    // The handler is shared, so its fields are set and consumed within one
                    // main-thread task; two messages cannot mix each other's topic and payload.
                    handler.context = context;
                    handler.deviceId = deviceId;
                    handler.deviceInfoBean = info;
                    handler.topic = topic;
                    handler.s = msg;
                    handler.updataPost();
                });
            }

            @Override
            public void onConnectionLost() {
            }

            @Override
            public void onReConnected(IRequestHostBean hostBean) {
                // a dropped connection is made again with a new host answer, as the device list does (a new client id:
                // two reconnects under one id would drop each other at the broker)
                try {
                    // Fetched directly with the account token; the callback cannot throw a checked
                    // exception, so a failure is rethrown unchecked.
                    JsonObject fresh = call("GET", "/api/app/devices/" + deviceId + "/mqtt", null, token);
                    hostBean.onRequestHostBean(JSON.parseObject(fresh.get("data").toString(), HostBean.class));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // Registered under the device id, the same id the panels are opened with.
        BaseApplication.saveMqttClientByDeviceId(deviceId, client);
        // the state is asked for again each second, should the first answer have been lost with a dropped connection
        long[] asked = {System.currentTimeMillis()};
        idleUntil("state of " + deviceId, () -> {
            if (System.currentTimeMillis() - asked[0] > 1000) {
                asked[0] = System.currentTimeMillis();
                // Sent only when more than 1000 ms have passed since the last query, not on every
                // 10 ms round.
                client.sendQueryStatus();
            }
            // the connect runs in the background, and an earlier test may have left this device's state behind
            return client.isConnect() && !DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(deviceId).isEmpty();
        });
        return client;
    }

    /** Stops the client and waits until its disconnect, which runs in the background, is done. */
    public static void stop(MxMqttClient client) throws InterruptedException {
        // stop() returns before the disconnect is done; the wait lasts up to about 5 s and asserts
        // nothing, so a client still connected after that is left as it is.
        client.stop();
        for (int i = 0; i < 500 && client.isConnect(); i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Matches what device() set up for the cloud: product "p-" + series and model series + "-1",
     * e.g. "p-X" and "X-1" for series "X".
     */
    public static DeviceBean.DataBean dataBean(String deviceId, String series) {
        DeviceBean.DataBean bean = new DeviceBean.DataBean();
        bean.setDevice_id(deviceId);
        DeviceBean.DataBean.DeviceInfoBean info = new DeviceBean.DataBean.DeviceInfoBean();
        info.setDevice_id(deviceId);
        info.setDevice_alias("Kitchen purifier");
        info.setModelid(series + "-1");
        info.setProduct_id("p-" + series);
        info.setProduct_series(series);
        bean.setDevice_info(info);
        return bean;
    }

    /** Opens a panel screen the way the app does: the device bean and id as extras. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, String deviceId, String series) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen)
                .putExtra("databean", dataBean(deviceId, series))
                .putExtra("deviceId", deviceId)
                .putExtra("tag", 1)
                .putExtra("isPurification", true) // as the purifying panels open their filter screens
                .putExtra("product_id", "p-" + series);
        // setup() takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Confirms the dialog that the screen shows last. */
    public static void confirmDialog(FragmentActivity activity) {
        // Idles first, so a dialog whose fragment transaction is still pending is in the list.
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog dialog = null;
        // The last CommonDialog in fragment order is the one confirmed.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) {
                dialog = (CommonDialog) f;
            }
        }
        assertNotNull("no dialog shown", dialog);
        // The confirm button's id comes from the base library's R, the layout that CommonDialog
        // inflates.
        dialog.requireView().findViewById(R.id.tv_sure).performClick();
        // Idles again so the click's work on the main thread has run before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
