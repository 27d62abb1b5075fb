/*
 * Handles a Wi-Fi network-state broadcast for a monitor. It acts only when the intent says
 * connected and the current SSID equals the target AP's normalized SSID, ignoring case. It then
 * waits for an IP address, resets the retry count, saves the Wi-Fi configuration and counts down
 * the monitor's connect latch, which releases any thread waiting on it. Disconnects and SSID
 * mismatches return without touching the latch.
 */
package com.branoro;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

public final class NetworkStateTask implements Runnable {

    public DeviceApConfigSender.WifiNetworkMonitor state;

    public Intent intent;

    public NetworkStateTask(DeviceApConfigSender.WifiNetworkMonitor wifiNetworkMonitor, Intent wifiIntent) {
        state = wifiNetworkMonitor;
        intent = wifiIntent;
    }

    @Override
    public final void run() {
        boolean isConnect = intent.getBooleanExtra("networkState", false);
        SlkLogger.logDebug("WiFiNetworkMonitor", "isConnect=" + isConnect);
        if (isConnect) {
            String wifiName = SsidUtils.normalize(state.apInfo.ssid);
            String connectSsid = "";
            if (state.outer.wifiInfo != null) {
                connectSsid = state.outer.wifiInfo.getSSID();
            }
            // wifiInfo's SSID can be empty or the placeholder "<unknown ssid>". In those cases the
            // network info's extra info is used as the SSID, when network info exists.
            if (!TextUtils.isEmpty(connectSsid) && !"<unknown ssid>".equalsIgnoreCase(connectSsid)) {
                // SSID already usable
            } else {
                if (state.outer.networkInfo != null) {
                    connectSsid = state.outer.networkInfo.getExtraInfo();
                }
            }
            SlkLogger.logInfo("WiFiNetworkMonitor", " wifiname= " + connectSsid);
            // The SSID may have come from networkInfo, but a match still needs a non-null
            // wifiInfo, because the IP check below reads it.
            if (state.outer.wifiInfo != null && wifiName.equalsIgnoreCase(connectSsid)) {
                if (state.outer.wifiInfo.getIpAddress() == 0) {
                    // Poll until an IP address is assigned or the monitor is stopped
                    while (!state.stopped) {
                        WifiInfo tempInfo = state.outer.wifiManager.getConnectionInfo();
                        if (tempInfo != null && 0 != tempInfo.getIpAddress()) {
                            SlkLogger.logInfo("WiFiNetworkMonitor", "ip 分配完成" + DeviceApConfigSender.WifiNetworkMonitor.intToIp(tempInfo.getIpAddress()));
                            break;
                        } else {
                            SlkLogger.logInfo("WiFiNetworkMonitor", "ip没分配");
                        }
                    }
                } else {
                    SlkLogger.logInfo("WiFiNetworkMonitor", "ip 分配完成" + DeviceApConfigSender.WifiNetworkMonitor.intToIp(state.outer.wifiInfo.getIpAddress()));
                }
                // This point is reached after an IP appears or after the monitor is stopped
                // mid-poll, so a stopped monitor still releases the latch.
                state.retryCount = 0;
                state.outer.wifiManager.saveConfiguration();
                state.connectLatch.countDown();
            }
        }
    }
}
