/*
 * Client for Type_OPEN, the type ClientRegistry picks for INLAND_OPEN mode. Bodies start with a
 * "reqId" nonce and an epoch-millis "stamp", and requests go out with OpenSignPolicy as
 * interceptor. The raw path stored on each request is what OpenSignPolicy splits into path and
 * query for its signature.
 */
package com.branoro;

import android.os.Build;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class OpenApiClient extends ApiClient {
    public ApiResponseParser parser = new ApiResponseParser();
    public BleManager.RequestInterceptor signPolicy = new OpenSignPolicy();

    public OpenApiClient(String host) {
        super(host);
    }

    @Override
    public final ClientRegistry.ClientType getType() {
        return ClientRegistry.ClientType.Type_OPEN;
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
        // Decimal epoch millis, not the dateFormat text used by MAS and MUC.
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
        httpRequest.headers.setHeader("Accept-Encoding", "identity");
        String accessToken = GlobalConfig.getInstance().accessToken;
        // A null or empty token adds no "accessToken" header.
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
        // OpenSignPolicy needs this non-null: it calls startsWith on it before any null check.
        httpRequest.path = path;
        return httpRequest;
    }
}
