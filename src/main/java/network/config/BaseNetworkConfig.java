/*
 * Adds Wi-Fi handling to BaseNetWorkConfig for provisioning a device: a high-performance Wi-Fi
 * lock, readers for the phone's current SSID, IPv4 address and BSSID, and joining a named network.
 * creatWifiLock must run before acquireWifiLock or releaseWifiLock have any effect. On Android 10
 * and later, joining goes through a NetworkRequest whose callback binds the process to the granted
 * network; earlier versions enable a saved configuration or create one with no key.
 */
package network.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

import com.belderix.mx_lib_link.config_network.BaseNetWorkConfig;

/**
 * Base of the QLink manager: the Wi-Fi lock held while provisioning, the device hotspot the
 * phone is on, and joining a network.
 */
public abstract class BaseNetworkConfig extends BaseNetWorkConfig {
    /**
     * Null until creatWifiLock runs; acquire and release both check isHeld first, so repeating
     * either call leaves at most one hold.
     */
    private WifiManager.WifiLock wifiLock;
    /**
     * The single outstanding request callback; wifiConnect unregisters the previous one and clears
     * the process binding before registering a new one.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public void creatWifiLock() {
        wifiLock = getWifiManager(context).createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "qlink");
    }

    public void acquireWifiLock() {
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    public void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * The SSID the phone is on now ("" when none).
     */
    public String getDeviceHotspotWiFiSSID() {
        return getSSID(context);
    }

    public String getIPAddress(Context context) {
        int ip = getWifiManager(context).getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public String getConnectedWifiMacAddress(Context context) {
        WifiInfo info = getWifiManager(context).getConnectionInfo();
        return info == null ? "" : info.getBSSID();
    }

    /**
     * Asks the system to join the network (Android 10 and later only allow it this way).
     */
    public void wifiConnect(String ssid, String password) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            checkWifi(context, ssid);
            return;
        }
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // A null or empty password builds an open-network specifier; any other value is used as a
        // WPA2 passphrase.
        if (!TextUtils.isEmpty(password)) {
            builder.setWpa2Passphrase(password);
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(builder.build())
                .build();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkCallback != null) {
            cm.unregisterNetworkCallback(networkCallback);
            cm.bindProcessToNetwork(null);
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                cm.bindProcessToNetwork(network);
            }

            @Override
            public void onLost(Network network) {
                // The binding is released only if the lost network is the one this process is
                // bound to, so a binding to another network stays.
                if (network.equals(cm.getBoundNetworkForProcess())) {
                    cm.bindProcessToNetwork(null);
                }
            }
        };
        cm.requestNetwork(request, networkCallback);
    }

    /**
     * Joins the device's open hotspot: the saved network if there is one, else a new one.
     */
    public void checkWifi(Context context, String ssid) {
        checkWifi(context);
        // A saved configuration found by SSID is enabled with true, which disables the other saved
        // networks so the phone moves to this one.
        WifiConfiguration config = isExsits(context, ssid);
        WifiManager manager = getWifiManager(context);
        if (config != null) {
            manager.enableNetwork(config.networkId, true);
        } else {
            createWifiInfo(manager, ssid, "", 0);
        }
    }
}
