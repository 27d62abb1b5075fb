/*
 * Receives each finished MideaHttpRequest and logs the request and the response through
 * MideaHttpRequest.logRequest. With a GlobalConfig errorHandler set, non-200 statuses become
 * MSErrorMessage errors and business failures are offered to that handler, which may take the
 * request over; the request's tokenRetried flag limits this to one handover. Without a handler, a
 * 200 response whose code is in the request's token-invalid list starts an inline refresh through
 * GlobalConfig.tokenRefresher, followed by re-signing and a synchronous re-execute whose body
 * replaces the original. Each path ends in one onComplete or onError call unless the handler takes
 * the request over.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.MSTokenRefresh;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Collections;
import java.util.Map;

/**
 * Completion handler for MideaHttpRequest: logs the exchange, then routes the result to the
 * caller's MSDataCallback, possibly after a token refresh.
 */
public final class MideaResponseCallback implements NetCallback {
    public MSDataCallback callback;
    public MideaHttpRequest request;

    public MideaResponseCallback(MideaHttpRequest request, MSDataCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResponse(BaseHttpRequest req, HttpResponse httpResponse) {
        // Reporting is best effort; any failure here is only logged so the callback is still
        // delivered.
        try {
            Object responseBody = httpResponse.body;
            MideaHttpRequest httpRequest = this.request;
            // The header maps are wrapped read-only before logging, so the logger cannot change
            // the live request headers.
            Map requestHeaders = Collections.unmodifiableMap(httpRequest.headers.headers);
            // A null response body makes toString throw here, and the catch below keeps that from
            // stopping delivery.
            MideaHttpRequest.logRequest(httpRequest, httpRequest.url, requestHeaders, httpRequest.requestBody.json, httpResponse.receivedAt, httpRequest.endpoint.getHost(), responseBody.toString(), Collections.unmodifiableMap(httpResponse.headers.headers), httpResponse.statusCode, httpResponse.reasonPhrase, httpResponse.contentLength);
        } catch (Exception e) {
            e.printStackTrace();
            SlkLogger.logError("http response report error", "message = " + e.getMessage());
        }
        // With a global error handler set, that handler owns token errors; without one, the inline
        // refresh-and-retry path below is used.
        MSInterface.MSGlobalErrorHandler errorHandler = GlobalConfig.getInstance().errorHandler;
        if (errorHandler != null) {
            if (httpResponse.statusCode != 200) {
                // A status of -2 is mapped to error 9003 and given to the handler, which may
                // resend the request itself.
                if (-2 == httpResponse.statusCode) {
                    MSErrorMessage networkError = new MSErrorMessage(9003, httpResponse.reasonPhrase);
                    if (!errorHandler.handleError(networkError, this.request, callback)) {
                        callback.onError(networkError);
                    }
                } else {
                    // Other non-200 statuses, such as 500, go straight to onError with the raw
                    // body and are never offered to the handler.
                    callback.onError(new MSErrorMessage(httpResponse.statusCode, httpResponse.reasonPhrase, httpResponse.body));
                }
                return;
            }
            // The body is expected to be an ApiResponse built by the request's parser; any other
            // type throws ClassCastException here.
            ApiResponse apiResponse = (ApiResponse) httpResponse.body;
            if (apiResponse == null) {
                // A 200 response whose parsed body is null is reported as error 9005.
                callback.onError(new MSErrorMessage(9005, "body is null", httpResponse.body));
                return;
            }
            String urlTag = this.request.url;
            boolean isSuccess = true;
            // Both 0 and 200 count as success in the body code.
            if ((apiResponse.code != 0) && (apiResponse.code != 200)) {
                isSuccess = false;
            }
            // A request that has already been retried after a token refresh is completed as is, so
            // one request is never refreshed twice.
            if (isSuccess || this.request.tokenRetried) {
                callback.onComplete(apiResponse);
                return;
            }
            String message = apiResponse.message;
            // The id is built from ErrorModule.NETWORK and ErrorSource.SRC_IOT, while
            // apiResponse.code travels as a separate field beside it.
            MSErrorMessage errorMessage = new MSErrorMessage(CommonUtils.buildId(ErrorModule.NETWORK, ErrorSource.SRC_IOT, 0), apiResponse.code, message, apiResponse);
            // A true result means the handler took over and will resend; the flag is set so that
            // resend's failure is not refreshed again.
            boolean tokenRefreshed = errorHandler.handleError(errorMessage, this.request, callback);
            if (tokenRefreshed) {
                this.request.tokenRetried = true;
                return;
            }
            // The handler declined, so the business error still reaches the caller through
            // onComplete rather than onError.
            callback.onComplete(apiResponse);
            return;
        }
        // Unlike the handler path, a 200 response with a null body reaches onComplete here as
        // null.
        if (httpResponse.statusCode == 200) {
            ApiResponse apiResponse = (ApiResponse) httpResponse.body;
            // Only codes listed as token-invalid for this client's type trigger the inline
            // refresh.
            if (apiResponse != null && this.request.retryCodes.getTokenInvalidCodes().contains(apiResponse.code)) {
                try {
                    MSTokenRefresh refresher = GlobalConfig.getInstance().tokenRefresher;
                    // With no refresher configured, the original response is delivered as it is.
                    if (refresher != null) {
                        String urlTag = this.request.url;
                        // When refreshToken returns false, nothing is resent and the original
                        // apiResponse goes to the caller.
                        if (refresher.refreshToken()) {
                            // The header is overwritten with the freshly refreshed token before
                            // resending.
                            this.request.headers.setHeader("accessToken", GlobalConfig.getInstance().accessToken);
                            /**
                             * 登录态已更新，重新签名
                             */
                            this.request.signed = false;
                            // The request is signed again and run synchronously; the
                            // synchronous result replaces apiResponse.
                            this.request.notifyListener();
                            apiResponse = (ApiResponse) req.execute().body;
                            try {
                                String retryUrl = this.request.url;
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            // If refresh or retry fails, the swallowed exception leaves the original response, so
            // the caller still gets it.
            callback.onComplete(apiResponse);
        } else {
            // Every non-200 status, including -2, reaches the caller with the status as the code
            // and the reason phrase as the message.
            callback.onError(new MSErrorMessage(httpResponse.statusCode, httpResponse.reasonPhrase, httpResponse.body));
        }
    }
}
