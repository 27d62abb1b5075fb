// Stand-in for an appliance that is being provisioned: the device at the other end of SoftAP,
// QLink and EasyLink provisioning. It knows the router it should join (SSID and password); when a
// configuration names that router it "joins" it and announces itself on the LAN with the extra
// data it was sent ({"ExtraData":..., "deviceId":...} by UDP to announceHost:announcePort).
// Everything runs on loopback.
package com.belderix.stubs.hosts;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ProvisioningDeviceStandIn implements Closeable {
    public final String deviceId;
    private final String routerSsid;
    private final String routerPassword;
    private final String announceHost;
    private final int announcePort;
    /** The last configuration the device received (its "data" object), or null. */
    public volatile JSONObject receivedConfig;
    private volatile boolean closed;
    private ServerSocket hotspotServer;
    private DatagramSocket easyLinkSocket;
    private Socket phoneLink;

    public ProvisioningDeviceStandIn(String deviceId, String routerSsid, String routerPassword,
                                     String announceHost, int announcePort) {
        this.deviceId = deviceId;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.announceHost = announceHost;
        this.announcePort = announcePort;
    }

    /**
     * SoftAP: the device's server on its own hotspot. Each connection is greeted with
     * {"meta":{"code":100},"data":...}; a {"type":"config"} message is answered with {"code":0} when it
     * names the device's router (then the device announces itself), else {"code":1}.
     */
    public void startHotspotServer(String host, int port) throws Exception {
        hotspotServer = new ServerSocket();
        hotspotServer.setReuseAddress(true);
        hotspotServer.bind(new InetSocketAddress(host, port));
        thread(() -> {
            while (!closed) {
                try (Socket s = hotspotServer.accept()) {
                    OutputStream out = s.getOutputStream();
                    write(out, new JSONObject().put("meta", new JSONObject().put("code", 100)).put("data", "{\"softap\":\"2.0\",\"deviceId\":\"" + deviceId + "\"}"));
                    JSONObject msg = read(s.getInputStream());
                    if (msg != null && "config".equals(msg.optString("type"))) {
                        JSONObject data = msg.getJSONObject("data");
                        boolean joins = configure(data.optString("ssid"), data.optString("password"));
                        write(out, new JSONObject().put("code", joins ? 0 : 1));
                        if (joins) announce(data.optString("ExtraData"));
                    }
                } catch (Exception e) {
                    // the phone closed the connection, or the stand-in was closed
                }
            }
        });
    }

    /**
     * QLink: the device connects to the phone's server (retrying until it listens), says
     * {"code":100}, takes the configuration {"type":"config","data":{"ssid","key",...}} and answers
     * {"code":0} when it names the device's router, else {"code":1}, followed by its state in a
     * second message; then waits for the phone's {"code":200}.
     */
    public void joinPhone(String host, int port) {
        thread(() -> {
            while (!closed) {
                try (Socket s = new Socket()) {
                    s.connect(new InetSocketAddress(host, port), 500);
                    phoneLink = s;
                    OutputStream out = s.getOutputStream();
                    write(out, new JSONObject().put("code", 100));
                    JSONObject msg = read(s.getInputStream());
                    JSONObject data = msg.getJSONObject("data");
                    int code = configure(data.optString("ssid"), data.optString("key")) ? 0 : 1;
                    receivedConfig.put("bindCode", data.optString("bindCode"));
                    write(out, new JSONObject().put("code", code));
                    Thread.sleep(100);
                    write(out, new JSONObject().put("code", code).put("state", code == 0 ? "router joined" : "router refused"));
                    read(s.getInputStream());
                    return;
                } catch (Exception e) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * EasyLink: listens for {"ssid","password","ExtraData"} datagrams; joins and announces when
     * they name the device's router. Returns the port it listens on.
     */
    public int listenEasyLink(String host) throws Exception {
        easyLinkSocket = new DatagramSocket(new InetSocketAddress(host, 0));
        thread(() -> {
            byte[] buf = new byte[2048];
            while (!closed) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    easyLinkSocket.receive(p);
                    JSONObject msg = new JSONObject(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                    if (receivedConfig == null && configure(msg.optString("ssid"), msg.optString("password"))) {
                        announce(msg.optString("ExtraData"));
                    }
                } catch (Exception e) {
                    // closed
                }
            }
        });
        return easyLinkSocket.getLocalPort();
    }

    private boolean configure(String ssid, String password) throws Exception {
        receivedConfig = new JSONObject().put("ssid", ssid).put("password", password);
        return routerSsid.equals(ssid) && routerPassword.equals(password);
    }

    /** Once on the router, the device announces itself every 200 ms for ten seconds. */
    private void announce(String extraData) throws Exception {
        byte[] data = new JSONObject().put("ExtraData", extraData).put("deviceId", deviceId)
                .toString().getBytes(StandardCharsets.UTF_8);
        thread(() -> {
            try (DatagramSocket s = new DatagramSocket()) {
                for (int i = 0; i < 50 && !closed; i++) {
                    s.send(new DatagramPacket(data, data.length, InetAddress.getByName(announceHost), announcePort));
                    Thread.sleep(200);
                }
            } catch (Exception e) {
                // closed
            }
        });
    }

    private static void write(OutputStream out, JSONObject json) throws Exception {
        out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static JSONObject read(InputStream in) throws Exception {
        byte[] buf = new byte[4096];
        int n = in.read(buf);
        return n <= 0 ? null : new JSONObject(new String(buf, 0, n, StandardCharsets.UTF_8));
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "device-stand-in");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() {
        closed = true;
        try {
            if (hotspotServer != null) hotspotServer.close();
            if (easyLinkSocket != null) easyLinkSocket.close();
            if (phoneLink != null) phoneLink.close();
        } catch (Exception e) {
            // already closed
        }
    }
}
