/*
 * perform sends the request through BaseHttpRequest.send and turns an IOException into a response
 * with status -2, using the exception message as the reason. It always calls request.onResponse
 * afterwards, and run then delivers to the NetCallback on the executing thread.
 */
package com.branoro;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Runs one BaseHttpRequest and hands its answer to the request and to its callback. */
public final class HttpTask implements Runnable {
    public enum HttpMethod { GET, POST }

    public final BaseHttpRequest request;
    public final NetCallback callback;
    public volatile HttpURLConnection connection;

    public HttpTask(BaseHttpRequest request, NetCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public HttpResponse perform() {
        HttpResponse response;
        try {
            response = request.send(this);
        } catch (IOException e) {
            response = new HttpResponse(-2, String.valueOf(e.getMessage()), new HeaderMap());
        } finally {
            // connection is cleared whether send returned or threw, so a finished task holds no
            // connection.
            connection = null;
        }
        request.onResponse(response);
        return response;
    }

    @Override
    public void run() {
        HttpResponse response = perform();
        if (callback != null) {
            callback.onResponse(request, response);
        }
    }
}
