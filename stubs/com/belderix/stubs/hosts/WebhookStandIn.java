// Stands in for a chat robot's webhook: an HTTP server on 127.0.0.1 that keeps each posted message (crash reports go here).
package com.belderix.stubs.hosts;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class WebhookStandIn {

    private final LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();
    private HttpServer server;

    public WebhookStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                String token = ex.getRequestURI().getQuery();
                posts.add(token + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] ok = "{\"errcode\":0,\"errmsg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, ok.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(ok);
            }
        });
        server.start();
        return this;
    }

    /** The webhook's address, e.g. http://127.0.0.1:PORT/robot/send. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/robot/send";
    }

    /** The next post: its query (the access token) on the first line, then the JSON body; null after the timeout. */
    public String awaitPost(long seconds) throws InterruptedException {
        return posts.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }
}
