/*
 * Client for Type_MUC, paired with SecretSignPolicy: createRequest copies the shared config's sign
 * secret into a "secret" header, from which the interceptor signs the body before setting that
 * header to null. Bodies start with a "reqId" nonce and a "stamp" from dateFormat, as for MAS. Its
 * buildUrl joins host and path with a slash and has no alias handling.
 */
package com.branoro;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class MucApiClient extends ApiClient {
    public ApiResponseParser parser = new ApiResponseParser();
    public SecretSignPolicy signPolicy = new SecretSignPolicy();

    public MucApiClient(String host) {
        super(host);
    }

    @Override
    public final ClientRegistry.ClientType getType() {
        return ClientRegistry.ClientType.Type_MUC;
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
        String stamp = this.dateFormat.format(new Date());
        // Each put is skipped when the holder is not editable; a JSONException is only printed.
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
        httpRequest.retryCodes = this.config;
        httpRequest.headers.setHeader("Content-Type", "application/json");
        httpRequest.headers.setHeader("Accept-Encoding", "identity");
        // SecretSignPolicy reads the secret back from this header; a null or empty secret means no
        // signature.
        httpRequest.headers.setHeader("secret", this.config.signSecret);
        httpRequest.headers.setHeader("Connection", "keep-alive");
        httpRequest.headers.setHeader("version", ApiClient.getAppVersion());
        httpRequest.setParams((HashMap) null);
        ApiClient.getHeaders();
        httpRequest.setParams((HashMap) null);
        String accessToken = GlobalConfig.getInstance().accessToken;
        // A null or empty token adds no header.
        if (accessToken != null && accessToken.length() > 0) {
            httpRequest.headers.setHeader("accessToken", accessToken);
        }
        httpRequest.setTimeout(TimeUnit.SECONDS);
        // Unlike the other clients the raw path is not stored, and SecretSignPolicy reads only
        // headers and body.
        return httpRequest;
    }

    /**
     * An empty host returns the path unchanged; otherwise host and path join with one "/" whatever
     * the path starts with, so host "H" with "a" gives "H/a" and with "/a" gives "H//a".
     */
    @Override
    public final String buildUrl(String path) {
        super.buildUrl(path);
        if (TextUtils.isEmpty(this.host)) {
            SlkLogger.logError("host is empty");
            return path;
        }
        return String.format("%s/%s", this.host, path);
    }
}
