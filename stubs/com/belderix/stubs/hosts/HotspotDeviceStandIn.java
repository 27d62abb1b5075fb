// Stands in for a new appliance in setup mode: its hotspot side (TCP on port 30123) takes the home
// Wi-Fi from the app, then it "joins" that Wi-Fi, reports the app's bind code to the cloud stand-in
// and announces itself over UDP to the app's port 8000.
package com.belderix.stubs.hosts;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class HotspotDeviceStandIn {
    public static final int TCP_PORT = 30123;
    public static final int APP_UDP_PORT = 8000;

    private final CloudStandIn cloud;
    private final String deviceId;
    private final String host;
    private ServerSocket server;
    private volatile String receivedSsid, receivedPassword;

    /** @param host the loopback address the app's setting points at (e.g. 127.0.0.2) */
    public HotspotDeviceStandIn(CloudStandIn cloud, String deviceId, String host) {
        this.cloud = cloud;
        this.deviceId = deviceId;
        this.host = host;
    }

    public String getReceivedSsid() {
        return receivedSsid;
    }

    public String getReceivedPassword() {
        return receivedPassword;
    }

    public HotspotDeviceStandIn start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), TCP_PORT));
        Thread t = new Thread(this::serve, "hotspot-device-" + deviceId);
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                out.write("{\"meta\":{\"code\":100,\"msg\":\"ready\"}}".getBytes(StandardCharsets.UTF_8));
                out.flush();
                byte[] buf = new byte[1024];
                int n = in.read(buf);
                if (n <= 0) {
                    continue;
                }
                JsonObject config = JsonParser.parseString(new String(buf, 0, n, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject data = config.getAsJsonObject("data");
                receivedSsid = data.get("ssid").getAsString();
                receivedPassword = data.get("password").getAsString();
                String bindCode = data.get("ExtraData").getAsString();
                out.write("{\"meta\":{\"code\":0,\"msg\":\"config received\"}}".getBytes(StandardCharsets.UTF_8));
                out.flush();
                joinedHomeWifi(bindCode);
            } catch (IOException | RuntimeException e) {
                // a dropped connection: wait for the next one
            }
        }
    }

    /** On the home Wi-Fi: tells the cloud whose bind code it carries and announces itself to the app. */
    private void joinedHomeWifi(String bindCode) {
        cloud.deviceReportsBindCode(deviceId, bindCode);
        Thread t = new Thread(() -> {
            byte[] msg = ("{\"Status\":\"Device_Discovery\",\"Device_id\":\"" + deviceId + "\",\"ExtraData\":\""
                    + bindCode + "\"}").getBytes(StandardCharsets.UTF_8);
            try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0))) {
                for (int i = 0; i < 100; i++) {
                    udp.send(new DatagramPacket(msg, msg.length, InetAddress.getLoopbackAddress(), APP_UDP_PORT));
                    Thread.sleep(300);
                }
            } catch (IOException | InterruptedException ignored) {
                // stops announcing
            }
        }, "hotspot-device-udp-" + deviceId);
        t.setDaemon(true);
        t.start();
    }
}
