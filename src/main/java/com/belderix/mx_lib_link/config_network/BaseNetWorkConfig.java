package com.belderix.mx_lib_link.config_network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.mx_lib_link.config_network.interfaces.IDiscoveryDeviceListener;
import com.belderix.mx_lib_link.config_network.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Base of the Wi-Fi provisioning managers: the phone's Wi-Fi (current SSID, saved networks,
 * joining a network) and the listener that waits for the provisioned device to announce itself
 * on the LAN with the extra data that was sent to it.
 */
public abstract class BaseNetWorkConfig {
    private static final String TAG = "BaseNetWorkConfig";

    /** UDP port on which a provisioned device announces {"ExtraData":..., "deviceId":...}. */
    public static int discoveryPort = 30124;
    /** How long the listener waits for the device's announcement. */
    public static long discoveryTimeoutMillis = 100_000L;

    public Context context;
    private DatagramSocket listenerSocket;

    public void clearContext() {
        context = null;
    }

    /**
     * Waits on a background thread for the device whose announcement carries extraData; reports
     * its id, or a failure when the time runs out. Closing the listener reports nothing.
     */
    public void listenerDeviceId(String extraData, IDiscoveryDeviceListener listener) {
        // Only one listener runs at a time. Closing the previous socket ends its thread without
        // any report.
        closeSocketListener();
        final DatagramSocket socket;
        try {
            // The socket is created unbound so that SO_REUSEADDR can be set first, because it only
            // affects a later bind.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(discoveryPort));
        } catch (Exception e) {
            // A bind failure is reported at once on the caller's thread, and no socket is kept.
            LogUtil.w(TAG, "listenerDeviceId: " + e.getMessage());
            if (listener != null) listener.onDiscoveryDeviceFail();
            return;
        }
        listenerSocket = socket;
        new Thread(() -> {
            // The deadline is fixed once, and each receive waits only for the time left. With
            // 100000 ms and 40000 ms spent on other devices' packets, the next receive waits 60000
            // ms.
            long end = System.currentTimeMillis() + discoveryTimeoutMillis;
            // A datagram longer than 2048 bytes is cut to 2048.
            byte[] buf = new byte[2048];
            try {
                while (!socket.isClosed()) {
                    long left = end - System.currentTimeMillis();
                    // setSoTimeout(0) would mean waiting forever, so an expired deadline must be
                    // caught here. The int cast needs discoveryTimeoutMillis within int range.
                    if (left <= 0) throw new SocketTimeoutException();
                    socket.setSoTimeout((int) left);
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    socket.receive(packet);
                    String text = new String(packet.getData(), 0, packet.getLength(), "utf-8");
                    LogUtil.w(TAG, "listenerDeviceId: received " + text);
                    // Text that fastjson can't parse throws and ends listening with a failure
                    // report, through the general catch.
                    JSONObject json = JSON.parseObject(text);
                    // Packets with other extra data are skipped and waiting goes on.
                    // TextUtils.equals is null-safe, so a packet without ExtraData matches only a
                    // null extraData.
                    if (json != null && TextUtils.equals(extraData, json.getString("ExtraData"))) {
                        // The socket is closed before the callback, so an exception from the
                        // callback reaches the catch with the socket closed and adds no failure
                        // report.
                        socket.close();
                        if (listener != null) listener.onDiscoveryDeviceSuccess(json.getString("deviceId"));
                        return;
                    }
                }
            } catch (SocketTimeoutException e) {
                socket.close();
                if (listener != null) listener.onDiscoveryDeviceFail();
            } catch (Exception e) {
                // A closed socket means a close from outside or a success, neither of which
                // reports here. Any other error is a failure.
                if (!socket.isClosed()) {
                    socket.close();
                    if (listener != null) listener.onDiscoveryDeviceFail();
                }
            }
        }, "device-discovery").start();
    }

    /**
     * Closing a socket that is already closed does nothing.
     */
    public void closeSocketListener() {
        if (listenerSocket != null) {
            listenerSocket.close();
            listenerSocket = null;
        }
    }

    public WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The SSID of the network the phone is on, without quotes ("" when none).
     */
    public String getSSID(Context context) {
        WifiInfo info = getWifiManager(context).getConnectionInfo();
        // UNKNOWN_SSID comes when there is no Wi-Fi connection or the name can't be read. It is
        // treated as no network.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        // The platform reports names in quotes: "\"Home\"" becomes Home. Quotes inside the name
        // are removed too.
        return info.getSSID().replace("\"", "");
    }

    public WifiConfiguration isExsits(Context context, String ssid) {
        List<WifiConfiguration> configs = getWifiManager(context).getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Saved configurations hold the SSID in quotes, so ssid is quoted for the
                // comparison. The first match wins.
                if (config.SSID != null && config.SSID.equals("\"" + ssid + "\"")) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Saves and joins a network; type 0 is open, any other type WPA with the password.
     */
    public void createWifiInfo(WifiManager manager, String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            // The quotes mark the password as a passphrase, not a hex key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int id = manager.addNetwork(config);
        // true asks the phone to connect to this network, disabling the others.
        manager.enableNetwork(id, true);
    }

    /**
     * Turns Wi-Fi on when it is off, so that the phone can join the device's hotspot.
     */
    public void checkWifi(Context context) {
        WifiManager manager = getWifiManager(context);
        if (!manager.isWifiEnabled()) {
            manager.setWifiEnabled(true);
        }
    }
}
