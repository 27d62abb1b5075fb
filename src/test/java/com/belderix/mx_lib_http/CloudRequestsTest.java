package com.belderix.mx_lib_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belderix.mx_lib_http.di.NetworkModule;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests reach a loopback cloud (the stored base host) through the app's interceptors; an
 * answer with code 401 renews the session and the request is sent again with the new token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudRequestsTest {

    private HttpServer server;
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void startCloud() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        DataStoreUtils.INSTANCE.init(ApplicationProvider.getApplicationContext());
        DataStoreUtils.INSTANCE.setAppBaseHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        DataStoreUtils.INSTANCE.setPWAccessToken("old-token");
        DataStoreUtils.INSTANCE.setPWRefreshToken("refresh-1");
        DataStoreUtils.INSTANCE.setEndUserId("user-1");
    }

    @After
    public void stopCloud() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + auth
                + " app_id=" + exchange.getRequestHeaders().getFirst("app_id") + " " + body);
        String reply;
        if (exchange.getRequestMethod().equals("PATCH") && exchange.getRequestURI().getPath().equals("/api/app/session")) {
            reply = body.contains("\"refreshToken\":\"refresh-1\"")
                    ? "{\"code\":0,\"data\":{\"accessToken\":\"new-token\",\"refreshToken\":\"refresh-2\",\"tokenType\":\"Bearer\"}}"
                    : "{\"code\":401}";
        } else if ("Bearer new-token".equals(auth)) {
            reply = "{\"code\":0,\"meta\":{\"code\":0},\"data\":{\"app_screen\":[\"a.png\"]}}";
        } else {
            reply = "{\"code\":401,\"meta\":{\"code\":10001}}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void expiredTokenIsRenewedAndTheRequestRepeated() throws Exception {
        NetworkModule module = NetworkModule.INSTANCE;
        OkHttpClient client = module.provideOkHttp(module.provideRequestInterceptor());
        String base = DataStoreUtils.INSTANCE.getAppBaseHost();

        try (Response response = client.newCall(new Request.Builder().url(base + "api/app/devices/").build()).execute()) {
            assertEquals(0, new JSONObject(response.body().string()).getInt("code"));
        }

        assertEquals("new-token", DataStoreUtils.INSTANCE.getPWAccessToken());
        assertEquals("refresh-2", DataStoreUtils.INSTANCE.getPWRefreshToken());
        assertEquals(3, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("GET /api/app/devices/ Bearer old-token app_id=" + BaseHttpUrl.APP_ID));
        assertTrue(seen.get(1), seen.get(1).startsWith("PATCH /api/app/session"));
        assertTrue(seen.get(2), seen.get(2).startsWith("GET /api/app/devices/ Bearer new-token"));
    }

    @Test
    public void legacyRequestsAnswerOnTheMainThreadBySessionState() throws Exception {
        // The legacy client does not renew: an expired session (meta code 10001) reaches onServerFail.
        JSONObject expired = galleryAnswer("server");
        assertEquals(10001, expired.getJSONObject("meta").getInt("code"));

        DataStoreUtils.INSTANCE.setPWAccessToken("new-token");
        JSONObject success = galleryAnswer("success");
        assertEquals(1, success.getJSONObject("data").getJSONArray("app_screen").length());
        assertTrue(seen.get(1), seen.get(1).startsWith("GET /api/app/advertisement Bearer new-token"));
    }

    /** Asks for the gallery and waits for the callback, which must be the expected one. */
    private JSONObject galleryAnswer(String expected) throws InterruptedException {
        JSONObject[] answer = new JSONObject[1];
        String[] kind = new String[1];
        HttpRequestManager.getInstance().getGallerye(ApplicationProvider.getApplicationContext(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                kind[0] = "success";
                answer[0] = response;
            }

            @Override
            public void onHttpFail(int httpStatusCode, String errorMsg) {
                kind[0] = "http " + httpStatusCode + " " + errorMsg;
            }

            @Override
            public void onServerFail(JSONObject errorResult) {
                kind[0] = "server";
                answer[0] = errorResult;
            }
        });
        for (int i = 0; i < 200 && kind[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, kind[0]);
        return answer[0];
    }
}
