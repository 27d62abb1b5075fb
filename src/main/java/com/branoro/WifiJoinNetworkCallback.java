/*
 * Network callback on the owner's ConnectivityManager. When a network becomes available, it uses
 * the owner's shouldBindProcess flag to decide whether to bind the process to that network or
 * release any binding, then passes the network info to updateNetworkState. When no network can be
 * provided, it calls resetNetwork and then handleNetworkUnavailable. The owner's
 * connectivityManager and wifiManager are read on every callback, so they must be set before the
 * callback is registered.
 */
package com.branoro;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

/**
 * Binds the process to the Wi-Fi network only when it matches the expected SSID, then reports
 * state to the owner.
 */
public final class WifiJoinNetworkCallback extends ConnectivityManager.NetworkCallback {

    public DeviceApConfigSender owner;

    /**
     * Compared with WifiInfo.getSSID() by exact equality, so it must be in the same form that call
     * returns, which on Android wraps a named SSID in double quotes.
     */
    public String ssid;

    public WifiJoinNetworkCallback(DeviceApConfigSender sender, String scannedSsid) {
        owner = sender;
        ssid = scannedSsid;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        // A null network is only logged; the owner gets no state update.
        if (null != network) {
            NetworkInfo networkInfo = owner.connectivityManager.getNetworkInfo(network);
            if (owner.shouldBindProcess) {
                SlkLogger.logDebug("connectWiFi", " bind network to process , check network type");
                // Only a Wi-Fi network whose connected SSID equals the expected one is bound;
                // otherwise the current binding stays.
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // The SSID comes from the WifiManager's current connection rather than from
                    // the network passed in, so it reflects whichever Wi-Fi the phone reports at
                    // this moment.
                    WifiInfo wifiInfo = owner.wifiManager.getConnectionInfo();
                    SlkLogger.logDebug("connectWiFi", " bind network to process : " + owner.shouldBindProcess + " ," + wifiInfo.getSSID());
                    // Only bind when the connected network is the expected one
                    if (ssid.equals(wifiInfo.getSSID())) {
                        SlkLogger.logDebug("connectWiFi", " bind network to process : success");
                        owner.connectivityManager.bindProcessToNetwork(network);
                    }
                }
            } else {
                // Binding to null clears any earlier binding so traffic follows the default
                // network again.
                owner.connectivityManager.bindProcessToNetwork(null);
            }
            SlkLogger.logDebug("WiFiNetworkMonitor", "" + networkInfo);
            // Runs after any binding, for every non-null network, whether or not it matched.
            owner.updateNetworkState(true, networkInfo);
        } else {
            SlkLogger.logDebug("WiFiNetworkMonitor", "null");
        }
    }

    @Override
    public final void onUnavailable() {
        super.onUnavailable();
        // The network is reset before the owner handles the loss.
        owner.resetNetwork();
        owner.handleNetworkUnavailable();
    }
}
