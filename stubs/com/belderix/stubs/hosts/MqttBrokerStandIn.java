// Stands in for the cloud's MQTT broker (the AWS IoT endpoint): an in-JVM Moquette broker on loopback.
package com.belderix.stubs.hosts;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Properties;

public class MqttBrokerStandIn {
    public static final String HOST = "127.0.0.1";

    private Server server;
    private int port;

    /** Starts the broker on 127.0.0.1; port 0 picks a free one. */
    public MqttBrokerStandIn start(int wantedPort) throws IOException {
        Properties props = new Properties();
        props.setProperty("host", HOST);
        props.setProperty("port", String.valueOf(wantedPort));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("use_bugsnag", "false");
        props.setProperty("use_metrics", "false");
        server = new Server();
        server.startServer(new MemoryConfig(props));
        // with port 0 the bound port is known only once netty's bind has completed
        long end = System.currentTimeMillis() + 10_000;
        while ((port = boundPort()) <= 0) {
            if (System.currentTimeMillis() > end) {
                throw new IOException("MQTT broker did not bind");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        return this;
    }

    // getPort fills the same map that netty's bind writes, so it may clash with the bind: ask again
    private int boundPort() {
        try {
            return server.getPort();
        } catch (ConcurrentModificationException e) {
            return 0;
        }
    }

    public int getPort() {
        return port;
    }

    /** The broker URI the app's paho clients connect to. */
    public String getUri() {
        return "tcp://" + HOST + ":" + port;
    }

    public void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }
}
