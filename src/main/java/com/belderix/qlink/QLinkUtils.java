/*
 * Static helpers used by the link flow: a single reusable toast, a check that the active network
 * is Wi-Fi, a timestamp string, a security class for a saved network, logging of a scanned
 * network's cipher, and a null-or-empty string test.
 */
package com.belderix.qlink;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.belderix.qlink.log.QLog;

import java.util.List;

public class QLinkUtils {
    /**
     * Held so that each new toast cancels the one still showing.
     */
    public static Toast toast;

    public static void showShortToast(Context mContext, CharSequence msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean checkWifiState(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False when there is no active network, which getActiveNetworkInfo reports as null.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Milliseconds since the epoch as a decimal string.
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取wifi的安全类型
     *
     * @param ssid
     */
    public static int getWifiSecurity(Context ctx, String ssid) {
        WifiManager mWifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 获取wifi
        mWifiManager.getConnectionInfo();
        // wifi 配置列表
        List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();

        // Result codes: 0 open, 1 WEP key present, 2 WPA-PSK, 3 WPA-EAP or IEEE 802.1X.
        int security = 0;

        // getConfiguredNetworks can return null, for example when Wi-Fi is off, and that gives 0.
        if (wifiConfigurations == null) {
            return security;
        }

        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {

            // Saved SSIDs are stored in quotes, so the quotes are stripped before comparing; an
            // empty ssid never matches.
            if (!TextUtils.isEmpty(ssid) && TextUtils.equals(ssid, wifiConfiguration.SSID.replace("\"", ""))) {
                if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                    security = 2;
                    break;
                } else if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                        wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                    security = 3;
                    break;
                }

                QLog.e("river", "当前网络安全性：" + (wifiConfiguration.wepKeys[0] != null ? 1 : 0));
                // Reached only when neither WPA case matched. There is no break, so a later saved
                // entry with the same SSID overwrites this value.
                security = wifiConfiguration.wepKeys[0] != null ? 1 : 0;
            }
        }
        return security;
    }

    /**
     * Only logs whether the scanned network looks like WPA, WEP or open; it returns nothing.
     */
    public void getCipherType(Context ctx, String ssid) {
        String capabilities;
        WifiManager mWifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResultList = mWifiManager.getScanResults();
        for (int i = 0; i < scanResultList.size(); i++) {
            ScanResult scan = scanResultList.get(i);
            if (TextUtils.isEmpty(scan.SSID))
                continue;
            // Exact, case-sensitive match against the scan result SSID.
            if (scan.SSID.equals(ssid)) {
                //比如[WPA2-PSK-CCMP+TKIP][WPS][ESS]
                capabilities = scan.capabilities;
                QLog.i("river", "capabilities=" + capabilities);
                if (TextUtils.isEmpty(capabilities)) {
                    continue;
                }
                if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                    QLog.i("river", "wpa");
                } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                    QLog.i("river", "wep");
                } else {
                    QLog.i("river", "no");
                }
            }
        }
    }

    /**
     * True for null or length 0; a string of spaces counts as non-empty.
     */
    public static boolean isNullString(String content) {
        if (content == null)
            return true;
        if (content.length() <= 0)
            return true;
        return false;
    }
}
