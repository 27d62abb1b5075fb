/*
 * Returns the connected Wi-Fi's SSID from the application context's WifiManager, or an empty
 * string when the manager, the connection info or the name is missing or unknown.
 */
package com.belderix.mx_lib_utils.util.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi helpers.
 */
public class NetWorkUtil {

    /**
     * The connected Wi-Fi's name without quotes, or "" when unknown.
     */
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        // Strips every double quote, so a reported "Home" becomes Home.
        return info.getSSID().replace("\"", "");
    }
}
