/*
 * Holds the settings for pairing a device through its own access point. These are the device
 * hotspot credentials, the target router's SSID, password and security, and optional country,
 * time-zone, channel-plan, server and region values. Setters return this so calls can be chained.
 * A random code is derived from the router BSSID and password through RandomCodeGenerator and kept
 * both as an int array and as a hex string. The constructors and the BSSID and password setters
 * all recompute it, so whichever of these runs last decides the code. getCountryChannelListBytes
 * flattens the channel list into four bytes per entry.
 */
package com.branoro.iot.msmart.config.ap;

import android.content.Context;

import com.branoro.CommonUtils;
import com.branoro.RandomCodeGenerator;
import com.branoro.StringDecoder;
import com.branoro.iot.msmart.config.MSCountryChannel;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSFunctionType;
import com.branoro.iot.msmart.config.MSTimeZone;

public class MSDeviceApConfigParams extends MSDeviceConfigParams {
    public String deviceSSID;
    public String devicePassword;
    public String deviceSecurityParams;
    public String deviceBSSID;
    /**
     * Assigning this field directly does not update randomCodeStr; only setRandomCodeArray keeps
     * the array and the string in step.
     */
    public int[] randomCodeArray;
    /**
     * Hex form of randomCodeArray; stays empty until a non-null array passes through
     * setRandomCodeArray, and setRandomCodeStr can change it without touching the array.
     */
    public String randomCodeStr = "";
    public String routerBSSID;
    /**
     * 0 until setFrequency is called; toString prints it under the label channel.
     */
    public int frequency = 0;
    public String routerSSID;
    public String routerPassword;
    public String routerSecurityParams;
    public boolean forceUserConnect;
    public boolean needCheckPassword = true; // 默认需要校验wifi密码
    public boolean needCheckRouterFastTransition = false; // 默认不检查路由器是否开启快速转换功能
    public boolean changeWiFiInfo;

    // 国家/地区
    public String countryCode = null;
    // 时区，根据国家、地区传入对应的时区
    public MSTimeZone timeZone = null;
    // 国家码跟信道ID之间的映射列表
    public MSCountryChannel[] countryChannelList = null;
    // 云端主机域名
    public String moduleServerDomain;
    // 云端端口
    public int moduleServerPort = -1;

    // 配网功能类型
    public MSFunctionType functionType = null;

    /**
     * adsId, regionId and moduleServerPort all start at -1 and keep that value until a setter or
     * the full constructor replaces it.
     */
    public int adsId = -1;
    public String adsDomain;
    public int adsPort;

    public int regionId = -1;

    /**
     * Only stores the context; every other field keeps its default, and randomCodeStr stays empty
     * until setRandomCodeArray or a router BSSID or password setter runs.
     */
    public MSDeviceApConfigParams(Context context) {
        setContext(context);
    }

    /**
     * routerBSSID is not a parameter, so the random code built below uses the field's current
     * value, which is null on a new object; calling setRouterBSSID afterwards rebuilds the code
     * from the real BSSID.
     */
    public MSDeviceApConfigParams(Context context, String deviceSSID, String routerSSID, String routerSecurityParams, String routerPassword) {
        setContext(context);
        this.deviceSSID = deviceSSID;
        this.devicePassword = StringDecoder.decode("");
        this.deviceSecurityParams = "";

        this.routerSSID = routerSSID;
        this.routerPassword = routerPassword;
        this.routerSecurityParams = routerSecurityParams;

        // Derives the random code from the BSSID and password pair; going through
        // setRandomCodeArray also fills randomCodeStr.
        int[] randomCodeArray = RandomCodeGenerator.getInstance().createRandomArray(routerBSSID, routerPassword);
        setRandomCodeArray(randomCodeArray);
        // 默认需要校验wifi密码
        needCheckPassword = true;
    }

    /**
     * Same setup as the five-argument constructor, plus the country, time-zone, channel-list,
     * server, function-type and region values that the shorter constructor leaves at their
     * defaults.
     */
    public MSDeviceApConfigParams(Context context, String deviceSSID, String routerSSID, String routerSecurityParams, String routerPassword, String countryCode, MSTimeZone timeZone, MSCountryChannel[] countryChannelList, String moduleServerDomain, int moduleServerPort, MSFunctionType functionType, int regionId) {
        setContext(context);
        this.deviceSSID = deviceSSID;
        this.devicePassword = StringDecoder.decode("");
        this.deviceSecurityParams = "";

        this.routerSSID = routerSSID;
        this.routerPassword = routerPassword;
        this.routerSecurityParams = routerSecurityParams;

        int[] randomCodeArray = RandomCodeGenerator.getInstance().createRandomArray(routerBSSID, routerPassword);
        setRandomCodeArray(randomCodeArray);
        // 默认需要校验wifi密码
        needCheckPassword = true;
        this.countryCode = countryCode;
        this.timeZone = timeZone;
        this.countryChannelList = countryChannelList;
        this.moduleServerDomain = moduleServerDomain;
        this.moduleServerPort = moduleServerPort;
        this.functionType = functionType;
        this.regionId = regionId;
    }

    public String getAdsDomain() {
        return adsDomain;
    }

    public int getAdsId() {
        return adsId;
    }

    public int getAdsPort() {
        return adsPort;
    }

    /**
     * Treats a null list as zero entries, so callers can size buffers without a null check.
     */
    public int getCountryChannelCount() {
        if (countryChannelList == null) {
            return 0;
        } else {
            return countryChannelList.length;
        }
    }

    public MSCountryChannel[] getCountryChannelList() {
        return countryChannelList;
    }

    /**
     * Packs each MSCountryChannel into four bytes: first channel, channel count, max transmit
     * power, and a DFS flag of 1 or 0. Returns null, not an empty array, when the list is null or
     * empty.
     */
    public byte[] getCountryChannelListBytes() {
        int count = getCountryChannelCount();
        if (count <= 0) {
            return null;
        }
        // count << 2 equals count * 4, so three channels give a 12-byte array.
        byte[] countryChannelListBytes = new byte[count << 2];
        for (int i = 0; i < countryChannelList.length; i++) {
            // Entry i starts at offset i*4, so the second entry (i = 1) fills bytes 4 to 7; a null
            // element in the list throws NullPointerException here.
            int index = i << 2;
            MSCountryChannel countryChannel = countryChannelList[i];
            countryChannelListBytes[index] = countryChannel.first_channel;                  // 第一个信道ID
            countryChannelListBytes[index + 1] = countryChannel.num_of_channel;             // 信道个数
            countryChannelListBytes[index + 2] = countryChannel.max_tx_power;               // 最大发射功率
            countryChannelListBytes[index + 3] = (byte) (countryChannel.isDFS ? 1 : 0);     // 是否DFS
        }
        return countryChannelListBytes;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceBSSID() {
        return deviceBSSID;
    }

    public MSFunctionType getFunctionType() {
        return functionType;
    }

    public String getModuleServerDomain() {
        return moduleServerDomain;
    }

    public int getModuleServerPort() {
        return moduleServerPort;
    }

    public int getRegionId() {
        return regionId;
    }

    public MSTimeZone getTimeZone() {
        return timeZone;
    }

    public boolean isChangeWiFiInfo() {
        return changeWiFiInfo;
    }

    public boolean isForceUserConnect() {
        return forceUserConnect;
    }

    public boolean isNeedCheckPassword() {
        return needCheckPassword;
    }

    public boolean isNeedCheckRouterFastTransition() {
        return needCheckRouterFastTransition;
    }

    public MSDeviceApConfigParams setAdsDomain(String adsDomain) {
        this.adsDomain = adsDomain;
        return this;
    }

    public MSDeviceApConfigParams setAdsId(int adsId) {
        this.adsId = adsId;
        return this;
    }

    public MSDeviceApConfigParams setAdsPort(int adsPort) {
        this.adsPort = adsPort;
        return this;
    }

    public MSDeviceApConfigParams setChangeWiFiInfo(boolean changeWiFiInfo) {
        this.changeWiFiInfo = changeWiFiInfo;
        return this;
    }

    public MSDeviceApConfigParams setCountryChannelList(MSCountryChannel[] countryChannelList) {
        this.countryChannelList = countryChannelList;
        return this;
    }

    public MSDeviceApConfigParams setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public MSDeviceApConfigParams setDeviceBSSID(String deviceBSSID) {
        this.deviceBSSID = deviceBSSID;
        return this;
    }

    public MSDeviceApConfigParams setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
        return this;
    }

    public MSDeviceApConfigParams setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
        return this;
    }

    public MSDeviceApConfigParams setDeviceSecurityParams(String deviceSecurityParams) {
        this.deviceSecurityParams = deviceSecurityParams;
        return this;
    }

    public MSDeviceApConfigParams setForceUserConnect(boolean forceUserConnect) {
        this.forceUserConnect = forceUserConnect;
        return this;
    }

    public MSDeviceApConfigParams setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    public MSDeviceApConfigParams setFunctionType(MSFunctionType functionType) {
        this.functionType = functionType;
        return this;
    }

    public MSDeviceApConfigParams setModuleServerDomain(String moduleServerDomain) {
        this.moduleServerDomain = moduleServerDomain;
        return this;
    }

    public MSDeviceApConfigParams setModuleServerPort(int moduleServerPort) {
        this.moduleServerPort = moduleServerPort;
        return this;
    }

    public MSDeviceApConfigParams setNeedCheckPassword(boolean needCheckPassword) {
        this.needCheckPassword = needCheckPassword;
        return this;
    }

    public MSDeviceApConfigParams setNeedCheckRouterFastTransition(boolean needCheckRouterFastTransition) {
        this.needCheckRouterFastTransition = needCheckRouterFastTransition;
        return this;
    }

    /**
     * Stores the array and, when it is not null, rebuilds randomCodeStr by hex-encoding each
     * element in order through CommonUtils.byteToHex. A null array leaves the previous
     * randomCodeStr in place.
     */
    public MSDeviceApConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray = randomCodeArray;
        if (null != randomCodeArray) {
            StringBuilder sb = new StringBuilder();
            for (int c : randomCodeArray) {
                // The cast keeps only the low eight bits, so 255 and -1 encode the same, and 256
                // encodes like 0.
                sb.append(CommonUtils.byteToHex((byte) c));
            }
            this.randomCodeStr = sb.toString();
        }
        return this;
    }

    /**
     * Changes only the string; randomCodeArray keeps its old value, so the two can disagree
     * afterwards.
     */
    public MSDeviceApConfigParams setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr = randomCodeStr;
        return this;
    }

    public MSDeviceApConfigParams setRegionId(int regionId) {
        this.regionId = regionId;
        return this;
    }

    /**
     * Recomputes the random code from the new BSSID and the current routerPassword, overwriting
     * any code set earlier through setRandomCodeArray or setRandomCodeStr.
     */
    public MSDeviceApConfigParams setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;

        int[] randomCodeArray = RandomCodeGenerator.getInstance().createRandomArray(routerBSSID, routerPassword);
        setRandomCodeArray(randomCodeArray);
        return this;
    }

    /**
     * Works like setRouterBSSID: it regenerates the random code from the current routerBSSID and
     * the new password, so the later of the two calls determines the final code.
     */
    public MSDeviceApConfigParams setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;

        int[] randomCodeArray = RandomCodeGenerator.getInstance().createRandomArray(routerBSSID, routerPassword);
        setRandomCodeArray(randomCodeArray);
        return this;
    }

    public MSDeviceApConfigParams setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
        return this;
    }

    public MSDeviceApConfigParams setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
        return this;
    }

    public MSDeviceApConfigParams setTimeZone(MSTimeZone timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    /**
     * Logs the identity hash plus most settings; the device password, router password and random
     * code are left out. Each channel entry is followed by a comma, including the last. timeZone
     * and functionType print their value fields, or the text null.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (countryChannelList != null) {
            for (MSCountryChannel countryChannel : countryChannelList) {
                sb.append(countryChannel.toString());
                sb.append(",");
            }
        }
        return hashCode() + ":DeviceApConfigParams{" +
                "deviceSSID=" + deviceSSID +
                ",deviceSecurityParams=" + deviceSecurityParams +
                ",routerSSID=" + routerSSID +
                ",routerBSSID=" + routerBSSID +
                ",channel=" + frequency +
                ",routerSecurityParams=" + routerSecurityParams +
                ",countryCode=" + countryCode +
                ",timeZone=" + (timeZone == null ? "null" : timeZone.value) +
                ",countryChannelList=[" + sb +
                "],moduleServerDomain=" + moduleServerDomain + "" +
                ",modeleServerPort=" + moduleServerPort +
                ",functionType=" + (functionType != null ? functionType.value : "null") +
                ",regionId=" + regionId +
                '}';
    }
}
