package com.branoro;

import android.net.wifi.WifiManager;

/** A Wi-Fi network to join: name, security (capabilities text) and password. */
public final class WifiConfigInfo {
    public String ssid;
    /**
     * Kept as given; the shown joins read only ssid and password.
     */
    public String security;
    public String password;
    public final WifiManager wifiManager;

    public WifiConfigInfo(String ssid, String security, String password, WifiManager wifiManager) {
        this.ssid = ssid;
        this.security = security;
        this.password = password;
        this.wifiManager = wifiManager;
    }
}
