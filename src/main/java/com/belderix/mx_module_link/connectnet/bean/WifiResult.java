/*
 * Describes one scanned Wi-Fi network: SSID, MAC and BSSID strings, signal level, frequency,
 * capability text and a color int. toString builds multi-line text from the SSID, BSSID, frequency
 * and capabilities.
 */
package com.belderix.mx_module_link.connectnet.bean;

import androidx.annotation.NonNull;

public class WifiResult {
    private String SSID;
    private String MAC;
    private String BSSID;
    private int level;
    private int frequency;
    private String capabilities;
    /**
     * Starts as 0xff000000, so getColor returns that value until setColor replaces it.
     */
    private int color = 0xff000000;

    public String getBSSID() {
        return BSSID;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public int getColor() {
        return color;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getLevel() {
        return level;
    }

    public String getMAC() {
        return MAC;
    }

    public String getSSID() {
        return SSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    @NonNull
    @Override
    public String toString() {
        // The %d specifier requires frequency to stay an int. Null strings print as the text null
        // and do not throw.
        return String.format("SSID：%s\nMAC：%s\nFREQ：%d \n%s",
                SSID,
                BSSID,
                frequency,
                capabilities
        );
    }
}
