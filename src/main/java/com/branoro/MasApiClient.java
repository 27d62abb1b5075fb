/*
 * Client for Type_MAS. createParams starts each JSON body with a "reqId" nonce and a "stamp" from
 * dateFormat. createRequest builds a request on the built URL with the response parser and
 * MasSignPolicy as interceptor. The request keeps the raw path and the shared config;
 * MasSignPolicy later reads the query keys and the sign secret from them.
 */
package com.branoro;

import android.os.Build;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class MasApiClient extends ApiClient {
    public ApiResponseParser parser = new ApiResponseParser();
    public BleManager.RequestInterceptor signPolicy = new MasSignPolicy();

    public MasApiClient(String host) {
        super(host);
    }

    @Override
    public final ClientRegistry.ClientType getType() {
        return ClientRegistry.ClientType.Type_MAS;
    }

    @Override
    public final JsonHolder createParams() {
        JsonHolder jsonHolder = new JsonHolder();
        // Concatenation turns a null nonce into the text "null", so "reqId" is always set when the
        // holder is editable.
        String nonce = "" + ApiClient.generateNonce();
        // Each put is skipped when the holder is not editable; a JSONException is only printed,
        // and that field is left out.
        if (jsonHolder.editable) {
            try {
                jsonHolder.json.put("reqId", nonce);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String stamp = this.dateFormat.format(new Date());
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
        // MasSignPolicy reads signSecret through this field when it signs the request.
        httpRequest.retryCodes = this.config;
        SlkLogger.logInfo("request " + path + ": mSignPolicy=" + this.signPolicy.getClass().getSimpleName());
        httpRequest.headers.setHeader("Content-Type", "application/json");
        httpRequest.headers.setHeader("Connection", "keep-alive");
        httpRequest.headers.setHeader("Accept-Encoding", "identity");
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
        // The raw path, not the built URL; MasSignPolicy takes the query entries to sign from it.
        httpRequest.path = path;
        return httpRequest;
    }
}
