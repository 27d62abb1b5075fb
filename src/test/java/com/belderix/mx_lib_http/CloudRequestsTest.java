package com.belderix.mx_lib_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belderix.mx_lib_http.di.NetworkModule;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.belderix.stubs.hosts.CloudStandIn;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.function.BiConsumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests reach the cloud stand-in (the stored base host) through the app's interceptors; an
 * answer with code 401 renews the session and the request is sent again with the new token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudRequestsTest {

    private final CloudStandIn cloud = new CloudStandIn();

    @Before
    public void startCloud() throws IOException {
        cloud.start(0);
        // DataStoreUtils is given a context before any value is stored in it.
        DataStoreUtils.INSTANCE.init(ApplicationProvider.getApplicationContext());
        DataStoreUtils.INSTANCE.setAppBaseHost(cloud.getBaseUrl());
        // a signed-up user whose access token has run out: only the refresh token is still good
        String account = "user@mail.example";
        // The captcha request must come first so that captchaFor returns a code for the sign-up
        // that follows.
        cloud.dispatch(cloud.request("POST", "/api/app/captcha", null, body("account", account), null));
        JsonObject signUp = body("account", account);
        signUp.addProperty("captcha", cloud.captchaFor(account));
        signUp.addProperty("password", "secret-1");
        // The "data" object of the sign-up answer holds the refreshToken and enduser_id that are
        // stored below.
        JsonObject tokens = cloud.dispatch(cloud.request("PUT", "/api/app/user", null, signUp, null)).getAsJsonObject("data");
        // An access token the cloud never issued makes the first request fail with 401, which
        // starts the renewal.
        DataStoreUtils.INSTANCE.setPWAccessToken("expired-token");
        DataStoreUtils.INSTANCE.setPWRefreshToken(tokens.get("refreshToken").getAsString());
        DataStoreUtils.INSTANCE.setEndUserId(tokens.get("enduser_id").getAsString());
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    private static JsonObject body(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    @Test
    public void expiredTokenIsRenewedAndTheRequestRepeated() throws Exception {
        // Read before the call so the test can prove that the refresh token was replaced.
        String refresh = DataStoreUtils.INSTANCE.getPWRefreshToken();
        NetworkModule module = NetworkModule.INSTANCE;
        OkHttpClient client = module.provideOkHttp(module.provideRequestInterceptor());

        try (Response response = client.newCall(new Request.Builder().url(cloud.getBaseUrl() + "api/app/user/account").build()).execute()) {
            // Code 0 is expected only because the interceptor renewed the session and sent the
            // request again.
            assertEquals(0, new JSONObject(response.body().string()).getInt("code"));
        }

        // the renewed pair is saved, and the cloud takes the new access token
        String access = DataStoreUtils.INSTANCE.getPWAccessToken();
        assertNotEquals("expired-token", access);
        assertNotEquals(refresh, DataStoreUtils.INSTANCE.getPWRefreshToken());
        assertEquals(0, cloud.dispatch(cloud.request("GET", "/api/app/user/account", null, null, access)).get("code").getAsInt());
    }

    @Test
    public void legacyRequestsAnswerOnTheMainThreadBySessionState() throws Exception {
        // The legacy client does not renew: an expired session (meta code 10001) reaches onServerFail.
        JSONObject expired = answer("server", (manager, callback) -> manager.getDeviceHost(ApplicationProvider.getApplicationContext(), "DEV0001", callback));
        assertEquals(10001, expired.getJSONObject("meta").getInt("code"));

        JSONObject success = answer("success", (manager, callback) -> manager.getGallerye(ApplicationProvider.getApplicationContext(), callback));
        assertEquals(1, success.getJSONObject("data").getJSONArray("app_screen").length());
    }

    /** Sends one legacy request and waits for its callback, which must be the expected one. */
    private JSONObject answer(String expected, BiConsumer<HttpRequestManager, IHttpResponse> request) throws InterruptedException {
        // One-element arrays let the anonymous callback write results, since it can only capture
        // effectively final locals.
        JSONObject[] answer = new JSONObject[1];
        String[] kind = new String[1];
        request.accept(HttpRequestManager.getInstance(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                kind[0] = "success";
                answer[0] = response;
            }

            @Override
            public void onHttpFail(int httpStatusCode, String errorMsg) {
                // The status and message are kept in kind, so a failed assertEquals shows them.
                kind[0] = "http " + httpStatusCode + " " + errorMsg;
            }

            @Override
            public void onServerFail(JSONObject errorResult) {
                kind[0] = "server";
                answer[0] = errorResult;
            }
        });
        // Waits for at most 200 rounds of 10 ms, about 2 s, and idles the main looper each round
        // so that posted callbacks run. If no callback fires, kind stays null and the assertion
        // below fails.
        for (int i = 0; i < 200 && kind[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, kind[0]);
        return answer[0];
    }
}
