/*
 * Client for Type_OEM. createParams starts the body with a "reqId" nonce and a "stamp" in epoch
 * milliseconds rather than the formatted date. createRequest builds a request with the response
 * parser, the shared config and a RequestSigner as interceptor. Headers carry the access token
 * when present, the app version, platform "0" and the Android release; unlike the MAS and Open
 * clients it sets no "Accept-Encoding" header.
 */
package com.branoro;

import android.os.Build;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class OemApiClient extends ApiClient {
    public ApiResponseParser parser = new ApiResponseParser();
    public BleManager.RequestInterceptor signPolicy = new RequestSigner();

    public OemApiClient(String host) {
        super(host);
    }

    @Override
    public final ClientRegistry.ClientType getType() {
        return ClientRegistry.ClientType.Type_OEM;
    }

    @Override
    public final JsonHolder createParams() {
        JsonHolder jsonHolder = new JsonHolder();
        // Concatenation turns a null nonce into the text "null".
        String nonce = "" + ApiClient.generateNonce();
        if (jsonHolder.editable) {
            try {
                jsonHolder.json.put("reqId", nonce);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Decimal epoch millis, currently 13 digits, not the dateFormat text.
        String stamp = Long.toString(System.currentTimeMillis());
        if (jsonHolder.editable) {
            try {
                jsonHolder.json.put("stamp", stamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonHolder;
    }

    @Override
    public final MideaHttpRequest createRequest(String path) {
        MideaHttpRequest httpRequest = new MideaHttpRequest(buildUrl(path), this.parser, this.signPolicy);
        // Gives the interceptor access to the shared config.
        httpRequest.retryCodes = this.config;
        SlkLogger.logInfo("request " + path + ": mSignPolicy=" + this.signPolicy.getClass().getSimpleName());
        httpRequest.headers.setHeader("Content-Type", "application/json");
        httpRequest.headers.setHeader("Connection", "keep-alive");
        String accessToken = GlobalConfig.getInstance().accessToken;
        // A null or empty token adds no header.
        if (accessToken != null && accessToken.length() > 0) {
            httpRequest.headers.setHeader("accessToken", accessToken);
        }
        httpRequest.headers.setHeader("version", getAppVersion());
        httpRequest.headers.setHeader("platform", "0");
        httpRequest.headers.setHeader("systemVersion", Build.VERSION.RELEASE);
        httpRequest.setParams((HashMap) null);
        ApiClient.getHeaders();
        httpRequest.setParams((HashMap) null);
        httpRequest.setTimeout(TimeUnit.SECONDS);
        // Stores the path as passed, not the built URL.
        httpRequest.path = path;
        return httpRequest;
    }
}
