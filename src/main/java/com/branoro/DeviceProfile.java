package com.branoro;

public class DeviceProfile extends ProfileBase {
    public static final String EMPTY = "";
    public String name;
    public String serial;
    public String key;
    public byte[] payload;
    public int type;
    public boolean enabled;
    public boolean online;
    public String host;
    public byte protocol;
    public int port;
    public byte[] token;
    public String label ;
    public int count;
    public int offset;
    public byte flag;
    public int size;
    public String title;
    public int code;

    public DeviceProfile(String name, String serialNumber, String key, byte[] cmdId, int type, boolean isLocal,
                         boolean isWifiManager, String ip, byte protocol, int port, byte[] btAddr, String btName, int rssi, int txPowerLevel,
                         byte advInterval, int connectStrength, String apiIp, int migrationMember) {
        this.name = name;
        this.serial = serialNumber;
        this.key = key;
        this.payload = cmdId;
        this.type = type;
        this.enabled = isLocal;
        this.online = isWifiManager;
        this.host = ip;
        this.protocol = protocol;
        this.port = port;
        this.token = btAddr;
        this.label = btName;
        this.count = rssi;
        this.offset = txPowerLevel;
        this.flag = advInterval;
        this.size = connectStrength;
        this.title = apiIp;
        this.code = migrationMember;
    }
}
