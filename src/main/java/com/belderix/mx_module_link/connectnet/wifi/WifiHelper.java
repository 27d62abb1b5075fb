/*
 * Moves the phone onto an open device hotspot whose name starts with a given prefix, later leaves
 * it, and on older Android puts the home network back. On Android 10 and above it files a network
 * request for the hotspot and binds the whole process to it once the network is available. Below
 * Android 10 it adds and enables a saved open configuration. disableConnectAp releases whatever
 * connectHotspot recorded, a callback or a network id, so the expected order is connectHotspot,
 * the exchange with the device, disableConnectAp, then connectWifi.
 */
package com.belderix.mx_module_link.connectnet.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

import com.belderix.mx_lib_utils.util.util.NetWorkUtil;

/**
 * Joins and leaves a device's hotspot, and moves the phone back to the home Wi-Fi.
 */
public class WifiHelper {

    /** Told the outcome of joining a device's hotspot. */
    public interface HotspotListener {
        void onConnected(String mac);

        void onFailed(String reason);
    }

    private final Context context;
    /**
     * Set only on Android 10 and above, and non-null while the hotspot request is registered.
     */
    private ConnectivityManager.NetworkCallback hotspotCallback;
    /**
     * -1 means there is no saved configuration to remove. A failed addNetwork also returns -1, so
     * storing its result as is keeps that meaning.
     */
    private int hotspotNetworkId = -1;

    public WifiHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public String getCurrentSsid() {
        return NetWorkUtil.getWifiSSID(context);
    }

    /**
     * Joins the open hotspot whose name starts with {@code hotspotName}; a phone already on it (the
     * user joined it by hand) counts at once.
     */
    public void connectHotspot(String hotspotName, HotspotListener listener) {
        // When the phone is already on the hotspot, nothing is recorded and the process is not
        // bound to it. disableConnectAp then has nothing to release.
        if (getCurrentSsid().startsWith(hotspotName)) {
            WifiInfo info = wifiManager().getConnectionInfo();
            listener.onConnected(info == null ? "" : info.getBSSID());
            return;
        }
        ScanResult hotspot = null;
        // The first scan result with the prefix wins. The results come from the last scan the
        // system holds, because no new scan is started here.
        for (ScanResult result : wifiManager().getScanResults()) {
            if (result.SSID != null && result.SSID.startsWith(hotspotName)) {
                hotspot = result;
                break;
            }
        }
        if (hotspot == null) {
            listener.onFailed("no device hotspot nearby");
            return;
        }
        final String mac = hotspot.BSSID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Removing the internet capability lets the request match a hotspot network that
            // offers no internet access.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(new WifiNetworkSpecifier.Builder().setSsid(hotspot.SSID).build())
                    .build();
            // Both outcomes arrive later through the system callback, not inside connectHotspot.
            hotspotCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Binding sends all of the process's sockets over the hotspot until
                    // disableConnectAp binds back to null.
                    connectivityManager().bindProcessToNetwork(network);
                    listener.onConnected(mac);
                }

                @Override
                public void onUnavailable() {
                    listener.onFailed("device hotspot unavailable");
                }
            };
            connectivityManager().requestNetwork(request, hotspotCallback);
        } else {
            android.net.wifi.WifiConfiguration config = new android.net.wifi.WifiConfiguration();
            // Legacy configurations take the SSID in double quotes. KeyMgmt.NONE marks the network
            // as open.
            config.SSID = "\"" + hotspot.SSID + "\"";
            config.allowedKeyManagement.set(android.net.wifi.WifiConfiguration.KeyMgmt.NONE);
            int id = wifiManager().addNetwork(config);
            hotspotNetworkId = id;
            // Success here means enableNetwork accepted the network, not that the phone has
            // already associated. A failed addNetwork (-1) goes straight to onFailed.
            if (id >= 0 && wifiManager().enableNetwork(id, true)) {
                listener.onConnected(mac);
            } else {
                listener.onFailed("device hotspot refused");
            }
        }
    }

    /** Leaves the device's hotspot. */
    public void disableConnectAp(String hotspotName) {
        if (hotspotCallback != null) {
            // The process is unbound before the request is dropped, so its sockets return to the
            // default network.
            connectivityManager().bindProcessToNetwork(null);
            try {
                connectivityManager().unregisterNetworkCallback(hotspotCallback);
            } catch (IllegalArgumentException ignored) {
                // already released
            }
            hotspotCallback = null;
        }
        if (hotspotNetworkId >= 0) {
            // Disables and then removes the configuration that connectHotspot added, then resets
            // the id so a second call does nothing.
            wifiManager().disableNetwork(hotspotNetworkId);
            wifiManager().removeNetwork(hotspotNetworkId);
            hotspotNetworkId = -1;
        }
    }

    /**
     * Back to the home Wi-Fi: from Android 10 on the system does it by itself once the hotspot is
     * released; before, the saved network is enabled again.
     */
    public void connectWifi(String ssid, String password) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ssid == null) {
            return;
        }
        android.net.wifi.WifiConfiguration config = new android.net.wifi.WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // A quoted preSharedKey is read as a passphrase. Each call adds a new configuration rather
        // than looking up an existing saved one.
        config.preSharedKey = "\"" + password + "\"";
        int id = wifiManager().addNetwork(config);
        if (id >= 0) {
            wifiManager().enableNetwork(id, true);
        }
    }
}
