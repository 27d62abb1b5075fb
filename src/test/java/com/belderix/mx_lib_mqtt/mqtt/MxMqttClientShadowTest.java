package com.belderix.mx_lib_mqtt.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.bean.HostBean;
import com.belderix.mx_lib_mqtt.mqtt.bean.PWMqttHostBean;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.belderix.mx_lib_mqtt.mqtt.interfaces.IRequestHostBean;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.belderix.stubs.hosts.StandInHosts;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's MQTT client against the stand-in hosts: the broker address comes from the cloud's
 * /mqtt answer, state comes from the device stand-in, controls go to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MxMqttClientShadowTest {
    /**
     * Shared by all tests: started once in startHosts and stopped once in stopHosts.
     */
    private static StandInHosts hosts;
    private static DeviceStandIn device;
    private static String token;

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts = new StandInHosts().start(0, 0);
        // The device starts with SetTemp 25 in its reported state, which controlReachesTheDevice
        // later changes to 45.
        device = hosts.addDevice("DEV-T1", "Suez", "WaterPurifier",
                Collections.singletonMap("SetTemp", 25));
        // The device reports bind-1 here, and the bindStatus call at the end of setup presents
        // that same code with the account's token.
        hosts.cloud.deviceReportsBindCode("DEV-T1", "bind-1");
        JsonObject login = call("POST", "/api/app/captcha", "{\"account\":\"t@example.test\"}", null);
        assertEquals(0, login.get("code").getAsInt());
        String code = hosts.cloud.captchaFor("t@example.test");
        JsonObject session = call("POST", "/api/app/session/",
                "{\"account\":\"t@example.test\",\"pin\":\"" + code + "\",\"verify\":\"captcha\"}", null);
        token = session.getAsJsonObject("data").get("accessToken").getAsString();
        call("GET", "/api/app/device/bindStatus?bindCode=bind-1", null, token);
    }

    /** The app is pointed at the cloud stand-in through its own base-host setting. */
    @Before
    public void pointAppAtCloud() {
        // The store is initialised with the test application's context before the base host is
        // written into it.
        DataStoreUtils.INSTANCE.init(ApplicationProvider.getApplicationContext());
        DataStoreUtils.INSTANCE.setAppBaseHost(hosts.cloud.getBaseUrl());
        BaseLibManager.setToken(token);
    }

    @AfterClass
    public static void stopHosts() {
        hosts.stop();
    }

    private static JsonObject call(String method, String path, String body, String bearer) throws Exception {
        // The leading slash of path is dropped before it is appended, so "/api/app/captcha" is
        // added as "api/app/captcha".
        HttpURLConnection c = (HttpURLConnection) new URL(hosts.cloud.getBaseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod(method);
        if (bearer != null) {
            c.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws here for an error status, so a failed setup call fails the
        // whole class instead of parsing an error body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        }
    }

    /** Connects the way DeviceFragment does: getDeviceHost, HostBean parsed from its data, MxMqttClient. */
    private static MxMqttClient connect(LinkedBlockingQueue<String[]> arrived) throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        HttpRequestManager.getInstance().getDeviceHost(ApplicationProvider.getApplicationContext(), "DEV-T1",
                new IHttpResponse() {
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
        // Waits at most 500 rounds of 20 ms, about 10 s, and idles the main looper each round so
        // that a callback posted there gets delivered.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no /mqtt answer", answer.get());
        // Only the answer's data field is parsed into HostBean, using fastjson's field mapping.
        HostBean hostBean = JSON.parseObject(answer.get().getString("data"), HostBean.class);
        MxMqttClient client = new MxMqttClient(hostBean);
        client.startConnect(new MxMqttClient.IConnectListener() {
            @Override
            public void onMessageArrived(String topic, String msg) {
                arrived.add(new String[]{topic, msg});
            }

            @Override
            public void onConnectionLost() {
            }

            @Override
            public void onReConnected(IRequestHostBean hostBean) {
            }
        });
        return client;
    }

    private static JsonObject reported(String[] message) {
        return JsonParser.parseString(message[1]).getAsJsonObject()
                .getAsJsonObject("state").getAsJsonObject("reported");
    }

    @Test
    public void reportedStateArrivesThroughTheBroker() throws Exception {
        LinkedBlockingQueue<String[]> arrived = new LinkedBlockingQueue<>();
        MxMqttClient client = connect(arrived);
        try {
            // the connect asks the shadow for the current state
            String[] first = arrived.poll(10, TimeUnit.SECONDS);
            // The first message is the shadow's reply to the get that the client sends on connect,
            // and it names the device.
            assertTrue(first[0].endsWith("/shadow/get/accepted"));
            assertEquals("DEV-T1", reported(first).get("DeviceId").getAsString());

            // A new report from the device reaches the app as an update/accepted message carrying
            // the changed value.
            device.report(Collections.singletonMap("PureTDS", 12));
            String[] next = arrived.poll(10, TimeUnit.SECONDS);
            assertTrue(next[0].endsWith("/shadow/update/accepted"));
            assertEquals(12, reported(next).get("PureTDS").getAsInt());
        } finally {
            client.stop();
        }
    }

    @Test
    public void controlReachesTheDevice() throws Exception {
        LinkedBlockingQueue<String[]> arrived = new LinkedBlockingQueue<>();
        MxMqttClient client = connect(arrived);
        try {
            // Throws away the get/accepted reply from the connect, so the next poll sees the echo
            // of this control.
            arrived.poll(10, TimeUnit.SECONDS);
            client.sendMessegeRightNow("{\"SetTemp\":45}");
            // awaitReported waits up to 10,000 ms for the device's reported state to match the
            // predicate.
            assertTrue(device.awaitReported(r -> r.has("SetTemp") && r.get("SetTemp").getAsInt() == 45, 10_000));
            // After the device applies the control, its new report comes back to the app as the
            // echo.
            String[] echo = arrived.poll(10, TimeUnit.SECONDS);
            assertEquals(45, reported(echo).get("SetTemp").getAsInt());
        } finally {
            client.stop();
        }
    }

    /** A paused screen's clients let go of the broker, whichever client the device uses. */
    @Test
    public void pauseDisconnectsAndClosesTheClients() throws Exception {
        LinkedBlockingQueue<String[]> arrived = new LinkedBlockingQueue<>();
        MxMqttClient client = connect(arrived);
        PWMqttHostBean bean = new PWMqttHostBean();
        bean.setHost(hosts.broker.getUri());
        bean.setClient_id("app-pause");
        bean.setDevice_id("DEV-T1");
        PWMqttClient pw = new PWMqttClient(bean);
        try {
            // A first arrival shows that the client is connected before it is paused.
            assertNotNull(arrived.poll(10, TimeUnit.SECONDS));
            client.onPause();
            assertFalse(client.isConnect());
            // No listener is passed, and the test expects isConnect to be true as soon as
            // startConnect returns.
            pw.startConnect(null);
            assertTrue(pw.isConnect());
            pw.onPause();
            assertFalse(pw.isConnect());
        } finally {
            client.stop();
            pw.stop();
        }
    }
}
