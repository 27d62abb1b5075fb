// Stand-in for the fogcloud EasyLink SDK (not served here). Instead of the SDK's packet-length
// encoding, it broadcasts the credentials once a second as one UDP datagram of JSON
// {"ssid","password","ExtraData"} to targetHost:targetPort, until stopped or the run's time ends.
package io.fogcloud.sdk.easylink.api;

import android.content.Context;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class EasylinkP2P {
    public static String targetHost = "255.255.255.255";
    public static int targetPort = 30125;

    private volatile boolean sending;

    public EasylinkP2P(Context context) {
    }

    public void startEasyLink(EasyLinkParams params, EasyLinkCallBack callback) {
        sending = true;
        new Thread(() -> {
            long end = System.currentTimeMillis() + params.c;
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setBroadcast(true);
                byte[] data = new JSONObject().put("ssid", params.a).put("password", params.b)
                        .put("ExtraData", params.d).toString().getBytes("utf-8");
                callback.onSuccess(0, "easylink started");
                while (sending && System.currentTimeMillis() < end) {
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(targetHost), targetPort));
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                callback.onFailure(1, String.valueOf(e.getMessage()));
            }
            sending = false;
        }, "easylink").start();
    }

    public void stopEasyLink(EasyLinkCallBack callback) {
        sending = false;
        callback.onSuccess(0, "easylink stopped");
    }
}
