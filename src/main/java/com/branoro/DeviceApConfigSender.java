/*
 * On Android Q and later, as MSApConfigTask.isAndroidQ reports, connectWifi joins through a
 * NetworkRequestTask, which files a ConnectivityManager network request with a
 * WifiJoinNetworkCallback. On older releases it adds and enables a legacy WifiConfiguration.
 * Either path ends in awaitJoined, which polls getConnectionInfo every 200 ms until the SSID
 * matches or timeoutMs passes. restore unregisters the stored callback and unbinds the process,
 * and it runs before every new request so only one callback is held at a time. The network,
 * networkInfo and wifiInfo fields are volatile so writes made by updateNetworkState, resetNetwork
 * and handleNetworkUnavailable are seen across threads.
 */
package com.branoro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

/**
 * Joins the phone to a Wi-Fi network (the device's hotspot, then the home router) and waits until
 * the phone reports it as the current network. connectWifi answers 0 when joined, -2 when the join
 * timed out and -1 when it could not be started.
 */
public final class DeviceApConfigSender {
    public final Context context;
    public final WifiManager wifiManager;
    public final ConnectivityManager connectivityManager;
    public volatile Network network;
    public volatile NetworkInfo networkInfo;
    public volatile WifiInfo wifiInfo;
    public volatile boolean connectingDeviceAp;
    public volatile boolean retryConnect;
    public boolean shouldBindProcess = true;
    public WifiConfigInfo wifiConfigInfo;
    public WifiConfigInfo apInfo;
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * This bounds awaitJoined; with 30000 ms and a 200 ms sleep, the loop polls about 150 times.
     */
    public long timeoutMs = 30000L;

    /** Told how a join started by send(..., listener) ended (0 joined). */
    public interface SendResultListener {
        void onSendResult(int result);
    }

    public DeviceApConfigSender(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public int connectWifi(String ssid, String security, String password) {
        return connectWifi(ssid, "", security, password, false, null);
    }

    public int connectWifi(String ssid, String bssid, String security, String password, boolean hidden, SendResultListener listener) {
        // apInfo is overwritten on every call, so it always describes the last network asked for.
        apInfo = new WifiConfigInfo(ssid, security, password, wifiManager);
        if (MSApConfigTask.isAndroidQ()) {
            return new NetworkRequestTask(apInfo).connect();
        }
        WifiConfiguration config = new WifiConfiguration();
        // The legacy WifiConfiguration API expects the SSID and the passphrase wrapped in double
        // quotes, so MyNet becomes "MyNet".
        config.SSID = "\"" + ssid + "\"";
        config.hiddenSSID = hidden;
        // A null or empty password makes an open network with key management NONE; otherwise only
        // preSharedKey is set.
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int id = wifiManager.addNetwork(config);
        // addNetwork returns a negative id on failure, and enableNetwork(id, true) also disables
        // the other saved networks. Either failure returns -1 without waiting.
        if (id < 0 || !wifiManager.enableNetwork(id, true)) {
            return -1;
        }
        return awaitJoined(ssid);
    }

    public void send(String ssid, String security, String password) {
        connectWifi(ssid, security, password);
    }

    public void send(String ssid, String bssid, String security, String password, boolean hidden, SendResultListener listener) {
        // The join runs on a pooled thread because connectWifi blocks, and the listener is called
        // on that pool thread rather than the caller's.
        ThreadPools.getCachedThreadPool().execute(() -> {
            int result = connectWifi(ssid, bssid, security, password, hidden, null);
            if (listener != null) {
                listener.onSendResult(result);
            }
        });
    }

    /** Waits until the phone's current network is the given one: 0, or -2 after timeoutMs. */
    public int awaitJoined(String ssid) {
        // The deadline is fixed once, so with timeoutMs 30000 a join that shows up after 4.2 s
        // returns 0 on about the 22nd poll.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // A null info counts as not yet joined, and the reported SSID is passed through
            // BaseHttpRequest.normalizeSsid before it is compared with the plain ssid argument.
            if (info != null && ssid.equals(BaseHttpRequest.normalizeSsid(info.getSSID()))) {
                wifiInfo = info;
                return 0;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and is reported the same way as a timeout.
                return -2;
            }
        }
        return -2;
    }

    public void updateNetworkState(boolean connected, NetworkInfo info) {
        networkInfo = info;
        wifiInfo = connected ? wifiManager.getConnectionInfo() : null;
    }

    public void resetNetwork() {
        network = null;
        // Passing null drops any process binding, so new sockets use the default network again.
        connectivityManager.bindProcessToNetwork(null);
    }

    public void handleNetworkUnavailable() {
        networkInfo = null;
        wifiInfo = null;
    }

    public void saveConfiguration() {
        wifiManager.saveConfiguration();
    }

    /** Gives the phone its own network back after the configuration. */
    public void restore() {
        if (networkCallback != null) {
            // Unregistering a callback that was used with requestNetwork also releases that
            // request, so the phone can leave the device's network.
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        resetNetwork();
    }

    /** Joins a network through a network request (Android 10 and later). */
    public final class NetworkRequestTask {
        public final WifiConfigInfo info;
        public boolean release;

        public NetworkRequestTask(WifiConfigInfo info) {
            this.info = info;
        }

        public int connect() {
            // Below API 29 WifiNetworkSpecifier does not exist, so this path reconnects the phone
            // to its usual network and polls for info.ssid. A false result from reconnect gives
            // -1.
            if (release || Build.VERSION.SDK_INT < 29) {
                restore();
                return wifiManager.reconnect() ? awaitJoined(info.ssid) : -1;
            }
            WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(info.ssid);
            if (!TextUtils.isEmpty(info.password)) {
                // Only a WPA2 passphrase is set, so an empty password requests an open network.
                specifier.setWpa2Passphrase(info.password);
            }
            // Removing NET_CAPABILITY_INTERNET lets the request match a hotspot that has no
            // internet access.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifier.build())
                    .build();
            restore();
            // The callback gets the SSID in quoted form, which is how WifiInfo reports it.
            networkCallback = new WifiJoinNetworkCallback(DeviceApConfigSender.this, "\"" + info.ssid + "\"");
            connectivityManager.requestNetwork(request, networkCallback);
            return awaitJoined(info.ssid);
        }
    }
}
