/*
 * Carries one HTTP exchange. Callers fill the public url, method, headers, body, parser and
 * timeout fields, then run the request either on the calling thread with execute() or on a pool
 * with execute(service, marker). Both paths wrap the request in an HttpTask, and send, which takes
 * that task, does the I/O. send opens the connection and applies the verifier, timeouts and
 * headers. It writes the body only for POST, collects the response headers and lets the parser
 * turn a 200 answer into the response body. Two static helpers read device hotspot SSIDs.
 */
package com.branoro;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * One HTTP exchange of the SDK with its cloud: url, method, headers and body in; status, headers
 * and the body that the parser makes out of the answer out. Runs at once (execute()) or on a pool,
 * handing the answer to a NetCallback.
 */
public class BaseHttpRequest {
    public String url;
    /**
     * Parsed once in the constructor and left null for a malformed url. send opens its own URL
     * from url, so a bad url fails there with MalformedURLException.
     */
    public URL endpoint;
    public String path;
    public HttpTask.HttpMethod method = HttpTask.HttpMethod.GET;
    public final HeaderMap headers = new HeaderMap();
    /**
     * Read only for POST. It is sent from its current position and is not closed by send.
     */
    public InputStream body;
    public HashMap params;
    public ResponseParser<?> parser;
    public HostnameVerifier hostnameVerifier;
    /**
     * Counted in timeUnit. The defaults give 10000 ms, used as both the connect and the read
     * timeout.
     */
    public int timeout = 10;
    public TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * Set only by the pooled execute. It is volatile so other threads see the write.
     */
    public volatile boolean submitted;
    public volatile boolean signed;
    public NetCallback responseCallback;

    public BaseHttpRequest(String url, ResponseParser<?> parser) {
        this.url = url;
        this.parser = parser;
        try {
            this.endpoint = new URL(url);
        } catch (MalformedURLException e) {
            SlkLogger.logError("BaseHttpRequest", "bad url " + url);
        }
    }

    /** An SSID as Android reports it, without the quotes around it. */
    public static String normalizeSsid(String ssid) {
        // For example, "\"Home\"" gives Home. The length check stops a lone quote, which both
        // starts and ends with a quote, from reaching substring(1, 0) and throwing.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The device type that a device hotspot name carries ("name_ac_1234" gives "0xAC"), or null. */
    public static String deviceTypeOf(String ssid) {
        // Quotes are stripped before splitting. "dev_ac" has only two parts and gives null, and so
        // does "dev_acx_1", whose second part is not two hex digits.
        String[] parts = ssid == null ? new String[0] : normalizeSsid(ssid).split("_");
        if (parts.length < 3 || !parts[1].matches("[0-9a-fA-F]{2}")) {
            return null;
        }
        return "0x" + parts[1].toUpperCase();
    }

    public final void setHostnameVerifier(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
    }

    public final void setTimeUnit(TimeUnit unit) {
        this.timeUnit = unit;
    }

    public final void setTimeout(TimeUnit unit) {
        this.timeUnit = unit;
    }

    public final void setParams(HashMap params) {
        this.params = params;
    }

    public InputStream getBody() {
        return body;
    }

    public void onResponse(HttpResponse response) {
    }

    /** Runs the request on the given pool (a shared one when null); the answer goes to the callback. */
    public BaseHttpRequest execute(ExecutorService service, EmptyMarker marker) {
        submitted = true;
        // Any marker that is not a NetCallback leaves responseCallback null.
        responseCallback = marker instanceof NetCallback ? (NetCallback) marker : null;
        HttpTask task = new HttpTask(this, responseCallback);
        (service != null ? service : ThreadPools.getCachedThreadPool()).execute(task);
        return this;
    }

    /** Runs the request on this thread. A failed connection answers status -2. */
    public HttpResponse execute() {
        return new HttpTask(this, null).perform();
    }

    /** Opens the connection, sends headers and body, reads the answer through the parser. */
    final HttpResponse send(HttpTask task) throws IOException {
        long start = System.currentTimeMillis();
        // A fresh URL built from url is opened each time; endpoint is not used here.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The connection is stored on the task before any I/O, so the task holds it for the whole
        // exchange.
        task.connection = connection;
        if (connection instanceof HttpsURLConnection && hostnameVerifier != null) {
            ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
        }
        // For example, timeout 10 in SECONDS gives 10000, and 500 in MILLISECONDS gives 500.
        int millis = (int) timeUnit.toMillis(timeout);
        connection.setConnectTimeout(millis);
        connection.setReadTimeout(millis);
        connection.setRequestMethod(method.name());
        for (Map.Entry<String, String> header : headers.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // GET and other methods send no body, even when one is set.
        InputStream content = method == HttpTask.HttpMethod.POST ? getBody() : null;
        if (content != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1 or 0. Only the connection's
                // output stream is closed by the try.
                for (int n; (n = content.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        HeaderMap responseHeaders = new HeaderMap();
        for (Map.Entry<String, java.util.List<String>> header : connection.getHeaderFields().entrySet()) {
            // getHeaderFields maps the status line to a null key, which is skipped here. For a
            // repeated header, only its first value is kept.
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                responseHeaders.setHeader(header.getKey(), header.getValue().get(0));
            }
        }
        HttpResponse response = new HttpResponse(connection.getResponseCode(), connection.getResponseMessage(), responseHeaders);
        response.receivedAt = start;
        response.contentLength = System.currentTimeMillis() - start;
        // Only a 200 is parsed. Any other status returns the status and headers without setting a
        // body here.
        if (response.statusCode == 200 && parser != null) {
            try (InputStream in = connection.getInputStream()) {
                response.body = parser.parse(in);
            } catch (org.json.JSONException e) {
                // The parser's JSONException is wrapped, so send throws only IOException.
                throw new IOException(e);
            }
        }
        connection.disconnect();
        return response;
    }
}
