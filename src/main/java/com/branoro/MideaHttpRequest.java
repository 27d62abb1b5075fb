/*
 * Builds and sends JSON POST or GET requests whose TLS hostname is checked by the shared
 * PinningHostnameVerifier, serializing requestBody into the stream the base class sends. Each send
 * path first hands the request to the optional interceptor through notifyListener, then runs the
 * base execute. The synchronous execute inspects a successful reply. When the ApiResponse code is
 * in the token-invalid set of retryCodes, it asks the globally configured refresher for a new
 * token, writes it to the accessToken header, clears submitted and replays the request once.
 * executeRaw skips both the interceptor and this replay.
 */
package com.branoro;

import android.os.Bundle;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSTokenRefresh;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class MideaHttpRequest extends BaseHttpRequest {
    public JsonHolder requestBody;
    public MideaHttpRequestConfig retryCodes;
    public boolean tokenRetried;
    public BleManager.RequestInterceptor listener;

    public MideaHttpRequest(String url, ResponseParser<?> parser, BleManager.RequestInterceptor interceptor) {
        super(url, parser);
        this.tokenRetried = false;
        this.listener = interceptor;
        // Every instance shares one verifier singleton, so the static pin tables of that class
        // govern the hostname check of every request.
        this.setHostnameVerifier(PinningHostnameVerifier.getInstance());
    }

    /**
     * Both arguments are ignored: after the interceptor sees the request, the base execute always
     * runs with nulls.
     */
    @Override
    public final BaseHttpRequest execute(ExecutorService service, EmptyMarker marker) {
        this.notifyListener();
        super.execute(null, null);
        return this;
    }

    public final MideaHttpRequest executeWithCallback(MSDataCallback callback) {
        // The method is forced to POST whatever was set before, so a request built as GET goes out
        // as POST through this path.
        this.method = HttpTask.HttpMethod.POST;
        this.notifyListener();
        if (callback != null) {
            // The caller's callback is wrapped together with this request; with a null callback
            // the request is sent with no response handling here.
            super.execute(null, new MideaResponseCallback(this, callback));
        }
        else {
            super.execute(null, null);
        }

        return this;
    }

    @Override
    public final InputStream getBody() {
        // Rebuilds body from requestBody on each call, using the platform default charset. If
        // requestBody is null or serializes to an empty string, whatever body was set earlier is
        // returned unchanged.
        if (this.requestBody != null) {
            String content = this.requestBody.toString();
            if (content != null && content.length() > 0) {
                this.body = new ByteArrayInputStream(content.getBytes());
            }
        }

        return this.body;
    }

    @Override
    public final HttpResponse execute() {
        HttpResponse response = super.execute();
        // Only an HTTP 200 reply is examined for a token error; any other status, or a null
        // response, is returned as is.
        if (response != null && response.statusCode == 200) {
            SlkLogger.logDebug("The http response 2:" + response.toString());
            // The parser must produce an ApiResponse here, otherwise this cast throws outside the
            // try below.
            ApiResponse apiResponse = (ApiResponse) response.body;
            if (apiResponse != null) {
                int code = apiResponse.code;
                // retryCodes must be set before a 200 reply with a body arrives, since its
                // token-invalid codes are read unguarded. For example, if that set holds the
                // returned code, the refresh path runs; any other code returns the first response.
                if (this.retryCodes.getTokenInvalidCodes().contains(code)) {
                    // Any exception from the refresh or the replay is swallowed, and response
                    // keeps whichever reply was assigned last.
                    try {
                        MSTokenRefresh tokenRefresher = GlobalConfig.getInstance().tokenRefresher;
                        // A missing refresher or a failed refresh leaves the first response as the
                        // result.
                        if (tokenRefresher != null && tokenRefresher.refreshToken()) {
                            this.headers.setHeader("accessToken", GlobalConfig.getInstance().accessToken);
                            // submitted is reset so the replay below starts from an unsent state.
                            this.submitted = false;
                            if (this.method == HttpTask.HttpMethod.POST) {
                                // The interceptor runs again so it sees the new accessToken header
                                // before the replay.
                                this.notifyListener();
                                response = super.execute();
                            }

                            if (this.method == HttpTask.HttpMethod.GET) {
                                this.notifyListener();
                                if (this.submitted) {
                                    throw new IllegalStateException("Request has been submit!");
                                }

                                this.submitted = true;
                                this.responseCallback = null;
                                this.method = HttpTask.HttpMethod.GET;
                                response = super.execute();
                            }
                        }
                    }
                    catch (Exception ignored) {
                    }
                }
            }
        }

        return response;
    }

    /**
     * Packs request and response details into a Bundle under fixed keys and dispatches it as an
     * http message event. requestBody must be non-null because its toString is called directly.
     */
    public static void logRequest(MideaHttpRequest request, String url, Map requestHeaders, JSONObject requestBody, long requestTime, String method, String extraValue, Map responseHeaders, int httpCode, String httpMessage, long timeCost) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("reqHeader", new JSONObject(requestHeaders).toString());
        bundle.putString("reqBody", requestBody.toString());
        bundle.putLong("reqTime", requestTime);
        bundle.putString("method", method);
        bundle.putString("", extraValue);
        bundle.putString("rspHeader", new JSONObject(responseHeaders).toString());
        bundle.putInt("httpCode", httpCode);
        bundle.putString("httpMsg", httpMessage);
        bundle.putLong("timeCost", timeCost);
        BundleHolder event = new BundleHolder("http message", bundle);
        EventDispatcher.INSTANCE.dispatch(event);
    }

    /**
     * Sends through the base class only, with no interceptor call and no token refresh or replay.
     */
    public final HttpResponse executeRaw() {
        return super.execute();
    }

    @Override
    public final void onResponse(HttpResponse response) {
        // hashCode is logged so replies from different request objects with the same URL can be
        // told apart.
        SlkLogger.logInfo("Response for (" + this.hashCode() + ")" + this.url + ": " + response.toString());
    }

    /**
     * Called before every send path, including the replay after a token refresh, so the
     * interceptor sees the request before it goes out.
     */
    public final void notifyListener() {
        if (this.listener != null) {
            this.listener.intercept(this);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces a dump shaped like an HTTP request: the method, URL and a version marker, then
        // one key:value line per header, a blank line and the JSON body if present, each line
        // ended with CRLF.
        builder.append("\r\n" + this.method + "  " + this.url + "   1.0" + "\r\n");
        // Keys come from a read-only view, while values are read from the live header map.
        for (String key : Collections.unmodifiableMap(this.headers.headers).keySet()) {
            builder.append(key);
            builder.append(":");
            builder.append(this.headers.headers.get(key));
            builder.append("\r\n");
        }

        builder.append("\r\n");
        if (this.requestBody != null) {
            builder.append(this.requestBody.toString());
            builder.append("\r\n");
        }

        return builder.toString();
    }
}
