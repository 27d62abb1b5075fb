// Stands in for the cloud's MQTT broker (the AWS IoT endpoint): an in-JVM Moquette broker on loopback.
package com.belderix.stubs.hosts;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

public class MqttBrokerStandIn {
    public static final String HOST = "127.0.0.1";

    private Server server;
    private int port;

    /** Starts the broker on 127.0.0.1; port 0 picks a free one. */
    public MqttBrokerStandIn start(int wantedPort) throws IOException {
        // Moquette's getPort races with netty's report of the bound port (both write one plain
        // HashMap, so the report can be lost): the free port is picked here, and the bind is synced
        port = wantedPort;
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
                port = probe.getLocalPort();
            }
        }
        Properties props = new Properties();
        props.setProperty("host", HOST);
        props.setProperty("port", String.valueOf(port));
        props.setProperty("websocket_port", "disabled");
        // Plain TCP with anonymous clients allowed, unlike the AWS IoT endpoint, which takes only
        // authenticated TLS connections.
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("use_bugsnag", "false");
        props.setProperty("use_metrics", "false");
        server = new Server();
        server.startServer(new MemoryConfig(props));
        return this;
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
