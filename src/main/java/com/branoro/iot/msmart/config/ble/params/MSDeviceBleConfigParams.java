/*
 * Holds the settings for pairing a device over Bluetooth LE. These are the scanned device record,
 * target router credentials, token and home group, optional country, time-zone, channel-plan,
 * server and region values, bind mode, connect stage, serial number and a random code. Setters
 * return this for chaining. The device is identified by the MAC from its scan record, so
 * msBleScanInfo must be set before identify or toString is called. getCountryChannelListBytes
 * flattens the channel list into four bytes per entry.
 */
package com.branoro.iot.msmart.config.ble.params;

import com.branoro.BindMode;
import com.branoro.CommonUtils;
import com.branoro.ConnectStage;
import com.branoro.iot.msmart.config.MSCountryChannel;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSFunctionType;
import com.branoro.iot.msmart.config.MSTimeZone;
import com.branoro.iot.msmart.model.MSBleScanInfo;

public class MSDeviceBleConfigParams extends MSDeviceConfigParams {

    public MSBleScanInfo msBleScanInfo;
    public String routerSSID;
    public String routerBSSID;
    /**
     * 0 until setFrequency is called; toString prints it under the label channel.
     */
    public int frequency = 0;
    public String routerSecurityParams;
    public String routerPassword;
    public String token;
    public String homeGroupId;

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
     * adsId, regionId and moduleServerPort start at -1 and keep it until their setters run.
     */
    public int adsId = -1;
    public String adsDomain;
    public int adsPort;

    public int regionId = -1;
    public BindMode bindActionType;
    public ConnectStage bleSecondConfigType;

    public String sn;
    /**
     * Nothing in this class derives this array from the router BSSID and password. It stays null
     * until setRandomCodeArray or a direct assignment, and the router setters leave it alone.
     */
    public int[] randomCodeArray;
    /**
     * Hex form of randomCodeArray; it matches the array only when the array is set through
     * setRandomCodeArray.
     */
    public String randomCodeStr = "";

    public boolean needCheckRouterFastTransition = false; // 默认不检查路由器是否开启快速转换功能

    /**
     * Every field keeps its default; callers fill the object through the chained setters.
     */
    public MSDeviceBleConfigParams() {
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

    public BindMode getBindActionType() {
        return bindActionType;
    }

    public ConnectStage getBleSecondConfigType() {
        return bleSecondConfigType;
    }

    /**
     * A null list counts as zero entries.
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
     * Four bytes per channel entry, in this order: first channel, channel count, max transmit
     * power, and DFS as 1 or 0. Returns null when the list is null or empty.
     */
    public byte[] getCountryChannelListBytes() {
        int count = getCountryChannelCount();
        if (count <= 0) {
            return null;
        }
        // Two entries give an 8-byte array; entry i starts at offset i*4, so the second entry
        // fills bytes 4 to 7.
        byte[] countryChannelListBytes = new byte[count << 2];
        for (int i = 0; i < countryChannelList.length; i++) {
            int index = i << 2;
            MSCountryChannel countryChannel = countryChannelList[i];
            countryChannelListBytes[index] = countryChannel.first_channel; // 第一个信道ID
            countryChannelListBytes[index + 1] = countryChannel.num_of_channel; // 信道个数
            countryChannelListBytes[index + 2] = countryChannel.max_tx_power; // 最大发射功率
            countryChannelListBytes[index + 3] = (byte) (countryChannel.isDFS ? 1 : 0); // 是否DFS
        }
        return countryChannelListBytes;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getFrequency() {
        return frequency;
    }

    public MSFunctionType getFunctionType() {
        return functionType;
    }

    public String getHomeGroupId() {
        return homeGroupId;
    }

    public String getModuleServerDomain() {
        return moduleServerDomain;
    }

    public int getModuleServerPort() {
        return moduleServerPort;
    }

    public MSBleScanInfo getMsBleScanInfo() {
        return msBleScanInfo;
    }

    public int[] getRandomCodeArray() {
        return randomCodeArray;
    }

    public String getRandomCodeStr() {
        return randomCodeStr;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRouterBSSID() {
        return routerBSSID;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public String getRouterSecurityParams() {
        return routerSecurityParams;
    }

    public String getSn() {
        return sn;
    }

    public MSTimeZone getTimeZone() {
        return timeZone;
    }

    public String getToken() {
        return token;
    }

    /**
     * Uses the MAC from the scan record as this configuration's identity; throws
     * NullPointerException if msBleScanInfo was never set.
     */
    @Override
    public String identify() {
        return msBleScanInfo.getMac();
    }

    public boolean isNeedCheckRouterFastTransition() {
        return needCheckRouterFastTransition;
    }

    public MSDeviceBleConfigParams setAdsDomain(String adsDomain) {
        this.adsDomain = adsDomain;
        return this;
    }

    public MSDeviceBleConfigParams setAdsId(int adsId) {
        this.adsId = adsId;
        return this;
    }

    public MSDeviceBleConfigParams setAdsPort(int adsPort) {
        this.adsPort = adsPort;
        return this;
    }

    public MSDeviceBleConfigParams setBindActionType(BindMode bindActionType) {
        this.bindActionType = bindActionType;
        return this;
    }

    public MSDeviceBleConfigParams setBleSecondConfigType(ConnectStage bleSecondConfigType) {
        this.bleSecondConfigType = bleSecondConfigType;
        return this;
    }

    public MSDeviceBleConfigParams setCountryChannelList(MSCountryChannel[] countryChannelList) {
        this.countryChannelList = countryChannelList;
        return this;
    }

    public MSDeviceBleConfigParams setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public MSDeviceBleConfigParams setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    public MSDeviceBleConfigParams setFunctionType(MSFunctionType functionType) {
        this.functionType = functionType;
        return this;
    }

    public MSDeviceBleConfigParams setHomeGroupId(String homeGroupId) {
        this.homeGroupId = homeGroupId;
        return this;
    }

    public MSDeviceBleConfigParams setModuleServerDomain(String moduleServerDomain) {
        this.moduleServerDomain = moduleServerDomain;
        return this;
    }

    public MSDeviceBleConfigParams setModuleServerPort(int moduleServerPort) {
        this.moduleServerPort = moduleServerPort;
        return this;
    }

    public MSDeviceBleConfigParams setMsBleScanInfo(MSBleScanInfo msBleScanInfo) {
        this.msBleScanInfo = msBleScanInfo;
        return this;
    }

    public MSDeviceBleConfigParams setNeedCheckRouterFastTransition(boolean needCheckRouterFastTransition) {
        this.needCheckRouterFastTransition = needCheckRouterFastTransition;
        return this;
    }

    /**
     * Stores the array and, if it is not null, rebuilds randomCodeStr by casting each element to
     * byte and hex-encoding it through CommonUtils.byteToHex. Only the low eight bits count, so
     * 256 encodes like 0. A null array keeps the old string.
     */
    public MSDeviceBleConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray = randomCodeArray;
        if (null != randomCodeArray) {
            StringBuilder sb = new StringBuilder();
            for (int c : randomCodeArray) {
                sb.append(CommonUtils.byteToHex((byte) c));
            }
            this.randomCodeStr = sb.toString();
        }
        return this;
    }

    public MSDeviceBleConfigParams setRegionId(int regionId) {
        this.regionId = regionId;
        return this;
    }

    /**
     * Only stores the value; unlike the access-point parameters, no random code is regenerated
     * here.
     */
    public MSDeviceBleConfigParams setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
        return this;
    }

    public MSDeviceBleConfigParams setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
        return this;
    }

    public MSDeviceBleConfigParams setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
        return this;
    }

    public MSDeviceBleConfigParams setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
        return this;
    }

    /**
     * MSBleRouterParams overrides this and getSn to use its own sn2 field, so the sn field here
     * stays unset on those instances.
     */
    public MSDeviceBleConfigParams setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public MSDeviceBleConfigParams setTimeZone(MSTimeZone timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public MSDeviceBleConfigParams setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Logs the identity hash, the scan record and most settings under the same
     * DeviceApConfigParams prefix as the access-point class. The router password, token, serial
     * number and random code are left out. Each channel entry is followed by a comma, including
     * the last.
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
                "MSBleScanInfo=" + msBleScanInfo.toString() +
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
                ",homeGroupId=" + homeGroupId +
                '}';
    }
}
