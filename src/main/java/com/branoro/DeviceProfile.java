/*
 * Plain holder of network-provisioning settings such as SSID, password, channel list, region and
 * server endpoints; it extends ProfileBase.
 */
package com.branoro;

public class DeviceProfile extends ProfileBase {
    public static final String EMPTY = "";
    public static final String TAG = "DeviceProfile";
    public String ssid;
    public String password;
    public String bssid;
    public byte[] randomCode;
    public int channel;
    public boolean supportDualFrequency;
    public boolean weDeviceSupport;
    public String countryCode;
    /**
     * One signed byte, so only values from -128 to 127 fit.
     */
    public byte timezone;
    public int channelListCount;
    public byte[] channelList;
    public String serverDomain ;
    public int serverPort;
    public int regionId;
    public byte functionType;
    public int adsId;
    public String adsDomain;
    public int adsPort;

    /**
     * Parameters are copied by position, not by name: name fills ssid, serialNumber fills
     * password, ip fills countryCode, port fills channelListCount, and so on, so callers must pass
     * values in field order. Arrays such as cmdId and btAddr are stored by reference.
     */
    public DeviceProfile(String name, String serialNumber, String key, byte[] cmdId, int type, boolean isLocal,
                         boolean isWifiManager, String ip, byte protocol, int port, byte[] btAddr, String btName, int rssi, int txPowerLevel,
                         byte advInterval, int connectStrength, String apiIp, int migrationMember) {
        this.ssid = name;
        this.password = serialNumber;
        this.bssid = key;
        this.randomCode = cmdId;
        this.channel = type;
        this.supportDualFrequency = isLocal;
        this.weDeviceSupport = isWifiManager;
        this.countryCode = ip;
        this.timezone = protocol;
        this.channelListCount = port;
        this.channelList = btAddr;
        this.serverDomain = btName;
        this.serverPort = rssi;
        this.regionId = txPowerLevel;
        this.functionType = advInterval;
        this.adsId = connectStrength;
        this.adsDomain = apiIp;
        this.adsPort = migrationMember;
    }
}
