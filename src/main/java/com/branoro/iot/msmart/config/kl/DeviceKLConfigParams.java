/*
 * Holds the settings for putting a device onto a router: device and router SSIDs, router BSSID,
 * password, security parameters and a random code. Each setter stores its value and returns this,
 * so calls can be chained. setRandomCodeArray also rebuilds randomCodeStr from the array as a hex
 * string, while toString prints only the SSID, BSSID and security fields.
 */
package com.branoro.iot.msmart.config.kl;

import com.branoro.RandomCodeGenerator;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;

import java.util.Arrays;

public class DeviceKLConfigParams extends MSDeviceConfigParams {
    public String deviceSSID;
    public String routerBSSID;
    public String routerPassword;
    public String routerSSID;
    public String routerSecurityParams;
    public int[] randomCodeArray;
    public String randomCodeStr;


    public DeviceKLConfigParams setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
        return this;
    }



    /**
     * Stores the array and rebuilds randomCodeStr: null gives an empty string; otherwise each
     * value is written as lowercase hex padded to at least two digits and the pieces are joined in
     * array order, e.g. {5, 171} gives "05ab".
     */
    public DeviceKLConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray=randomCodeArray;

        RandomCodeGenerator.getInstance();
        if (this.randomCodeArray == null) {
            this.randomCodeStr = "";
        } else {
            this.randomCodeStr = Arrays.stream(this.randomCodeArray)
                .mapToObj(asciiCode -> { // 将每个值转换为至少两位的十六进制字符串
                    if (asciiCode < 16) {
                        return "0" + Integer.toHexString(asciiCode);
                    } else {
                        return Integer.toHexString(asciiCode);
                    }
                })
                .reduce("", (a, b) -> a + b);
        }
        return this;
    }
    /**
     * Sets the string directly without touching randomCodeArray, so whichever of the two setters
     * runs last decides randomCodeStr.
     */
    public DeviceKLConfigParams setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr=randomCodeStr;
        return this;
    }
    public DeviceKLConfigParams setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
        return this;
    }

    public DeviceKLConfigParams setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
        return this;
    }

    public DeviceKLConfigParams setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
        return this;
    }

    public DeviceKLConfigParams setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
        return this;
    }

    @Override
    public String toString() {
        return "DeviceKLConfigParams{" +
                "deviceSSID=" + deviceSSID +
                ",routerSSID=" + routerSSID +
                ",routerBSSID=" + routerBSSID +
                ",routerSecurityParams=" + routerSecurityParams +
                "}";
    }



}
