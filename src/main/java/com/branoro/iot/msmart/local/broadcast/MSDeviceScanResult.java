/*
 * Holds the fields decoded from one device broadcast datagram and decodes them from raw bytes. The
 * static parseDataBytes reads the payload at fixed offsets: IP, port and serial number come first,
 * then a length byte that sizes the SSID, and that length shifts every later offset. Each further
 * field is read only when the payload is long enough for it, inside nested length checks, so a
 * short packet yields a result filled up to where the bytes run out. The public fields are also
 * reached through getters and setters, and two of the getters combine their own flag with the
 * extension-enable flag.
 */
package com.branoro.iot.msmart.local.broadcast;

import com.branoro.CommonUtils;
import com.branoro.WifiDatagram;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * 表示一次组播的广播结果。
 */
public class MSDeviceScanResult implements Serializable {
    /**
     * 第一代配网模式。
     */
    public static final int CONFIGURATION_TYPE_FIRST_GENERATION = 0;

    /**
     * 第二代配网模式。
     */
    public static final int CONFIGURATION_TYPE_SECOND_GENERATION = 1;

    /**
     * 第三代配网模式。
     */
    public static final int CONFIGURATION_TYPE_THIRD_GENERATION = 2;

    /**
     * 第四代配网模式。
     */
    public static final int CONFIGURATION_TYPE_FOUR_GENERATION = 3;

    /**
     * 设备ID。
     */
    public String deviceID;

    /**
     * 设备IP地址。
     */
    public String deviceIP;

    /**
     * 端口。
     */
    public int devicePort;

    /**
     * 序列号。
     */
    public String deviceSN;

    /**
     * SSID。
     */
    public String deviceSSID;

    /**
     * 标识类型。
     */
    public int identificationType = -1;

    /**
     * Low four bits of the identification byte, so 0 to 15 after parsing; stays 0 when the packet
     * is too short to reach that byte.
     */
    public int identificationTimeOut = 0;
    /**
     * Set from bit 7 of the low extension byte; isFunctionSetEnable and isRegionIdEnable return
     * false unless this is true.
     */
    public boolean enableExtra = false; // 是否启用扩展
    /**
     * Bit value 2 of the low extension byte.
     */
    public boolean supportExtraChannel = false; // 是否支持扩展频道
    /**
     * Bit value 1 of the low extension byte.
     */
    public boolean supportExtraAuth = false; // 是否支持扩展认证
    /**
     * Bit value 4 of the low extension byte.
     */
    public boolean supportExtraLastErrorCode = false; // 是否支持扩展最后一次错误码

    // 扩展高位
    public byte extraHigh = 0;
    // 扩展低位
    public byte extraLow = 0;
    // UDP版本
    public int udpVersion = 0;

    /**
     * True only when the status byte equals exactly 1; any other value, including 2, reads as
     * false.
     */
    public boolean serverConnected; // 是否已连接服务器

    /**
     * Copied from one signed byte, so a wire value above 127 becomes negative.
     */
    public int maxTcpCount; // 最大TCP连接数
    /**
     * Copied from the signed byte after the maximum count, so a wire value above 127 becomes
     * negative.
     */
    public int currentTcpCount; // 当前TCP连接数

    /**
     * Sixteen payload bytes rendered as hex text by CommonUtils.bytesToHex, not the raw bytes.
     */
    public String randomCode; // 随机码
    /**
     * Two bytes decoded with the platform default charset.
     */
    public String environment; // 环境类型
    /**
     * Decimal text of a two-byte little-endian value, separate from the numeric devicePort read at
     * the start of the packet.
     */
    public String port; // 端口
    /**
     * parseDataBytes never sets this; only setUdpId fills it, and toString hex-formats it.
     */
    public byte[] udpId; // UDP ID
    /**
     * The byte right after the identification byte, stored as is.
     */
    public byte identificationReserve; // 识别类型保留位
    /**
     * Four bytes following the timestamp, set only when the payload reaches them.
     */
    public byte[] reserve; // 保留。
    /**
     * Text built by parseDataBytes in year-MM-dd HH:mm:ss:SSS form from eight packed bytes.
     */
    public String timeStamp; // 时间戳

    /**
     * Signed byte from the packet, so codes above 127 read negative.
     */
    public int errorCode; // 最后一次错误码

    /**
     * Bit value 32 of the low extension byte; isRegionIdEnable reports it only together with
     * enableExtra.
     */
    public boolean regionIdEnable; // 是否有区域号
    /**
     * Bit value 1 of the high extension byte; isFunctionSetEnable also requires enableExtra.
     */
    public boolean functionSetEnable; // 是否有功能配置
    /**
     * Bit value 2 of the high extension byte.
     */
    public boolean supportUdpConfig; // 支持UDP配网
    /**
     * Bit value 8 of the high extension byte.
     */
    public boolean adnsEnable; // 支持配网管家
    /**
     * Bit value 16 of the high extension byte; written by setComplexEnable.
     */
    public boolean combinationEnable; // 支持复式配网
    /**
     * Bit value 8 of the low extension byte.
     */
    public boolean supportReEnterConfig; // 是否支持通过异常数据重新进入配网。
    /**
     * Bit value 16 of the low extension byte.
     */
    public boolean supportQueryErrorCode; // 支持查询最后一次报警的错误码。

    /**
     * parseDataBytes never touches this flag, so it stays false unless setLegacy is called.
     */
    public boolean legacy = false;

    /**
     * The byte right after the four-byte UDP version.
     */
    public byte protocolCode; // 协议报文类型
    /**
     * Three raw bytes following the protocol code.
     */
    public byte[] functionReserve; // 功能配置
    /**
     * Two little-endian bytes widened to an unsigned int in the range 0 to 65535.
     */
    public int manufacturerCode; // 制造商ID
    /**
     * Read from the byte after the manufacturer code; the byte after it is not read.
     */
    public byte deviceType; // 设备类型
    /**
     * Two little-endian bytes taken from the start of a six-byte span that must be fully present
     * before they are read.
     */
    public short deviceSubType; // 设备子类型
    /**
     * Six raw bytes; the getter and setter share the array with the caller rather than copying it.
     */
    public byte[] deviceMAC; // 设备MAC地址
    /**
     * Twelve uppercase hex characters, two for each byte of a six-byte field.
     */
    public String protocolVersion; // 协议版本

    /**
     * 获取当前TCP连接数。
     */
    public int getCurrentTcpCount() {
        return currentTcpCount;
    }

    /**
     * 获取设备ID。
     *
     * @return 返回设备ID。
     */
    public String getDeviceID() {
        return deviceID;
    }

    /**
     * 获取设备IP地址。
     *
     * @return 返回设备IP。
     */
    public String getDeviceIP() {
        return deviceIP;
    }

    /**
     * 获取设备Mac地址的字节数组。
     */
    public byte[] getDeviceMAC() {
        // Returns the stored array itself, so changes made by the caller show up in this object.
        return deviceMAC;
    }

    /**
     * 获取设备端口。
     */
    public int getDevicePort() {
        return devicePort;
    }

    /**
     * 获取设备序列号。
     *
     * @return 返回设备序列号。
     */
    public String getDeviceSN() {
        return deviceSN;
    }

    /**
     * 获取设备SSID。
     *
     * @return 返回设备SSID。
     */
    public String getDeviceSSID() {
        return deviceSSID;
    }

    /**
     * 获取设备子类型。
     */
    public short getDeviceSubType() {
        return deviceSubType;
    }

    /**
     * 获取设备类型。
     */
    public byte getDeviceType() {
        return deviceType;
    }

    /**
     * 获取环境类型。
     */
    public String getEnvironment() {
        return environment;
    }

    /**
     * 获取最后一次错误码。
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取扩展数据高位。
     */
    public byte getExtraHigh() {
        return extraHigh;
    }

    /**
     * 获取扩展数据低位。
     */
    public byte getExtraLow() {
        return extraLow;
    }

    /**
     * 获取功能配置位。
     */
    public byte[] getFunctionReserve() {
        return functionReserve;
    }

    /**
     * 获取识别类型保留位。
     *
     * @return 返回识别类型保留位。
     */
    public byte getIdentificationReserve() {
        return identificationReserve;
    }

    /**
     * 获取识别超时时间。
     *
     * @return 返回识别超时时间。
     */
    public int getIdentificationTimeOut() {
        return identificationTimeOut;
    }

    /**
     * 获取识别类型。
     * <p>
     * -1表示未设置。
     *
     * @return 返回识别类型。
     */
    public int getIdentificationType() {
        return identificationType;
    }

    /**
     * 获取厂商ID。
     */
    public int getManufacturerCode() {
        return manufacturerCode;
    }

    /**
     * 获取最大TCP连接数。
     */
    public int getMaxTcpCount() {
        return maxTcpCount;
    }

    /**
     * 获取端口。
     */
    public String getPort() {
        return port;
    }

    /**
     * 获取协议报文类型。
     */
    public byte getProtocolCode() {
        return protocolCode;
    }

    /**
     * 获取协议版本。
     *
     * @return 返回协议版本。
     */
    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * 获取随机码。
     */
    public String getRandomCode() {
        return randomCode;
    }

    /**
     * 获取保留位。
     */
    public byte[] getReserve() {
        return reserve;
    }

    /**
     * 获取时间戳。
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * 获取UDP ID。
     */
    public byte[] getUdpId() {
        return udpId;
    }

    /**
     * 获取UDP版本。
     *
     * @return 当前UDP版本。
     */
    public int getUdpVersion() {
        return udpVersion;
    }

    /**
     * 是否支持配网管家。
     */
    public boolean isADNSEnable() {
        return adnsEnable;
    }

    /**
     * 是否支持复式配网。
     */
    public boolean isCombinationEnable() {
        return combinationEnable;
    }

    /**
     * 是否启用扩展
     */
    public boolean isEnableExtra() {
        return enableExtra;
    }

    /**
     * 是否提供功能配置位。
     */
    public boolean isFunctionSetEnable() {
        // Both flags must be set: a packet whose extension-enable bit is clear reports false even
        // when the function-set bit is on.
        return functionSetEnable && enableExtra;
    }

    public boolean isLegacy() {
        return legacy;
    }

    /**
     * 是否设置了区域号。
     */
    public boolean isRegionIdEnable() {
        // Both flags must be set: the region bit counts only when the extension-enable bit is also
        // on.
        return regionIdEnable && enableExtra;
    }

    /**
     * 设备是否已连接服务器。
     *
     * @return 如果设备已连接服务器，返回true。
     */
    public boolean isServerConnected() {
        return serverConnected;
    }

    /**
     * 是否支持扩展认证。
     */
    public boolean isSupportExtraAuth() {
        return supportExtraAuth;
    }

    /**
     * 是否支持扩展频道。
     */
    public boolean isSupportExtraChannel() {
        return supportExtraChannel;
    }

    /**
     * 是否支持扩展最后一次错误码。
     */
    public boolean isSupportExtraLastErrorCode() {
        return supportExtraLastErrorCode;
    }

    /**
     * 是否支持查询最后一次报警的错误码。
     */
    public boolean isSupportQueryErrorCode() {
        return supportQueryErrorCode;
    }

    /**
     * 异常数据是否可以重新进入配网。
     */
    public boolean isSupportReEnterConfig() {
        return supportReEnterConfig;
    }

    /**
     * 是否支持UDP配网。
     */
    public boolean isSupportUdpConfig() {
        return supportUdpConfig;
    }

    /**
     * 设置是否支持配网管家。
     */
    public void setADNSEnable(boolean adnsEnable) {
        this.adnsEnable = adnsEnable;
    }

    /**
     * 设置是否支持复式配网。
     */
    public void setComplexEnable(boolean combinationEnable) {
        // Writes combinationEnable, the field read by isCombinationEnable.
        this.combinationEnable = combinationEnable;
    }

    /**
     * 设置当前TCP连接数。
     */
    public void setCurrentTcpCount(int currentTcpCount) {
        this.currentTcpCount = currentTcpCount;
    }

    /**
     * 设置设备ID。
     *
     * @param deviceID 设备ID。
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * 设置设备IP地址。
     *
     * @param deviceIP 设备IP地址。
     */
    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    /**
     * 设置Mac地址。
     */
    public void setDeviceMAC(byte[] deviceMac) {
        // Keeps the caller's array reference without copying it.
        this.deviceMAC = deviceMac;
    }

    /**
     * 设置设备端口。
     */
    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    /**
     * 设置设备序列号。
     *
     * @param deviceSN 设备序列号。
     */
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    /**
     * 设置设备SSID。
     *
     * @param deviceSSID 设备SSID。
     */
    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    /**
     * 设置设备子类型。
     */
    public void setDeviceSubType(short deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    /**
     * 设置设备类型。
     */
    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 设置是否启用扩展。
     */
    public void setEnableExtra(boolean enableExtra) {
        this.enableExtra = enableExtra;
    }

    /**
     * 设置环境类型。
     */
    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * 设置最后一次错误码。
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 设置扩展数据高位。
     */
    public void setExtraHigh(byte extraHigh) {
        this.extraHigh = extraHigh;
    }

    /**
     * 设置扩展数据低位。
     */
    public void setExtraLow(byte extraLow) {
        this.extraLow = extraLow;
    }

    /**
     * 设置功能配置位。
     */
    public void setFunctionReserve(byte[] functionReserve) {
        this.functionReserve = functionReserve;
    }

    /**
     * 设置是否提供功能配置位。
     */
    public void setFunctionSetEnable(boolean functionSetEnable) {
        this.functionSetEnable = functionSetEnable;
    }

    /**
     * 设置识别类型保留位。
     *
     * @param identificationReserve 识别类型保留位。
     */
    public void setIdentificationReserve(byte identificationReserve) {
        this.identificationReserve = identificationReserve;
    }

    /**
     * 设置识别超时时间。
     *
     * @param identificationTimeOut 识别超时时间。
     */
    public void setIdentificationTimeOut(int identificationTimeOut) {
        this.identificationTimeOut = identificationTimeOut;
    }

    /**
     * 设置识别类型。
     *
     * @param identificationType 识别类型。
     */
    public void setIdentificationType(int identificationType) {
        this.identificationType = identificationType;
    }

    public void setLegacy(boolean legacy) {
        this.legacy = legacy;
    }

    /**
     * 设置厂商ID。
     */
    public void setManufacturerCode(int manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    /**
     * 设置最大TCP连接数。
     */
    public void setMaxTcpCount(int maxTcpCount) {
        this.maxTcpCount = maxTcpCount;
    }

    /**
     * 设置端口。
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * 设置协议报文类型。
     */
    public void setProtocolCode(byte protocolCode) {
        this.protocolCode = protocolCode;
    }

    /**
     * 设置协议版本。
     */
    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * 设置随机码。
     */
    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    /**
     * 设置是否区域号。
     */
    public void setRegionIdEnable(boolean regionIdEnable) {
        this.regionIdEnable = regionIdEnable;
    }

    /**
     * 设置保留位。
     */
    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    /**
     * 设置设备是否已连接服务器。
     */
    public void setServerConnected(boolean serverConnected) {
        this.serverConnected = serverConnected;
    }

    /**
     * 设置是否支持扩展认证。
     *
     * @param supportExtraAuth 是否支持扩展认证。
     */
    public void setSupportExtraAuth(boolean supportExtraAuth) {
        this.supportExtraAuth = supportExtraAuth;
    }

    /**
     * 设置是否支持扩展频道。
     *
     * @param supportExtraChannel 是否支持扩展频道。
     */
    public void setSupportExtraChannel(boolean supportExtraChannel) {
        this.supportExtraChannel = supportExtraChannel;
    }

    /**
     * 设置是否支持扩展最后一次错误码。
     */
    public void setSupportExtraLastErrorCode(boolean supportExtraLastErrorCode) {
        this.supportExtraLastErrorCode = supportExtraLastErrorCode;
    }

    /**
     * 设置是否支持查询最后一次报警的错误码。
     */
    public void setSupportQueryErrorCode(boolean supportQueryErrorCode) {
        this.supportQueryErrorCode = supportQueryErrorCode;
    }

    /**
     * 设置异常数据是否可以重新进入配网。
     */
    public void setSupportReEnterConfig(boolean supportReEnterConfig) {
        this.supportReEnterConfig = supportReEnterConfig;
    }

    /**
     * 设置是否支持UDP配网。
     */
    public void setSupportUdpConfig(boolean supportUdpConfig) {
        this.supportUdpConfig = supportUdpConfig;
    }

    /**
     * 设置时间戳。
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * 设置UDP ID。
     */
    public void setUdpId(byte[] udpId) {
        this.udpId = udpId;
    }

    /**
     * 设置UDP版本。
     */
    public void setUdpVersion(int udpVersion) {
        this.udpVersion = udpVersion;
    }

    @Override
    public String toString() {
        // Lists a subset of the fields; udpId is hex-formatted through CommonUtils, and the
        // trailing super.toString() is Object's class-name-and-hash text, because the class
        // extends nothing else.
        return "MSDeviceScanResult11{" + ", deviceID='" + deviceID + '\''
                + ", deviceSSID='" + deviceSSID + '\'' + ", deviceType=" + deviceType
                + ", deviceSubType=" + deviceSubType + ", udpVersion='" + udpVersion + '\''
                + ", currentTcpCount=" + currentTcpCount
                + ", identificationReserve=" + identificationReserve + ", enableExtra=" + enableExtra
                + ", isSupportExtraAuth=" + supportExtraAuth + ", isSupportExtraChannel="
                + supportExtraChannel + ", isSupportUdpConfig=" + supportUdpConfig
                + ", isSupportExtraLastErrorCode=" + supportExtraLastErrorCode + ", extraHigh="
                + extraHigh + ", isLegacy=" + legacy + ", udpId="
                + CommonUtils.bytesToHex(udpId) + ", isADNSEnable=" + adnsEnable
                + ", isCombinationEnable=" + combinationEnable + "} " + super.toString();
    }

    /**
     * Returns null only for a null array; otherwise it always returns a result object, filled as
     * far as the payload length allows. Offsets in the code are zero-based, while the inline notes
     * count from 1. Any exception during decoding is printed and swallowed, so the caller gets the
     * fields decoded before the failure and the defaults, such as identificationType -1, for the
     * rest.
     */
    public static MSDeviceScanResult parseDataBytes(byte[] dataBytes) {
        if (dataBytes == null) {
            return null;
        }
        // Scratch buffer reused for the IP, SN, SSID and protocol-version slices.
        byte[] bytes;
        MSDeviceScanResult result = new MSDeviceScanResult();
        try {
            // Every later step compares against this length before indexing, which keeps reads
            // inside the array as long as the SSID length is not negative.
            int packLength = dataBytes.length;
            // 第1-4字节(4字节)：设备IP
            if (packLength >= 4) {
                // The four address bytes arrive least significant first, so they are reversed:
                // byte 3 becomes the first dotted octet and byte 0 the last.
                bytes = new byte[]{dataBytes[3], dataBytes[2], dataBytes[1],
                        dataBytes[0]};
                // getByAddress given exactly four bytes builds an IPv4 address without any name
                // lookup.
                InetAddress host = InetAddress.getByAddress(bytes);
                result.setDeviceIP(host.getHostAddress());
            }

            // 第5-8字节(4字节)：设备端口
            if (packLength >= 8) {
                // The four bytes at offsets 4 to 7 form the port as a little-endian int.
                result.setDevicePort(CommonUtils
                        .bytesToIntLittleEndian(Arrays.copyOfRange(dataBytes,
                                4, 8)));
            }

            // 第9-40字节(32字节)：设备SN
            if (packLength >= 40) {
                // Thirty-two bytes at offsets 8 to 39; new String uses the default charset and
                // keeps any zero padding as characters.
                bytes = Arrays.copyOfRange(dataBytes, 8, 40);
                result.setDeviceSN(new String(bytes));
            }

            // 第41字节(1字节)：SSID长度
            final int ssidLength;
            if (packLength >= 41) {
                // Read as a signed byte: a value above 127 gives a negative length, the SSID copy
                // below then throws IllegalArgumentException, and the catch returns a result
                // holding only the IP, port and SN.
                ssidLength = dataBytes[40];
            } else {
                // The payload is too short to hold the length byte. Zero keeps the later offsets
                // defined, and the SSID check below then fails because packLength is under 41.
                ssidLength = 0;
            }
            // 第42到(41+SSID长度)字节(SSID长度字节)：设备SSID
            if (packLength >= (41 + ssidLength)) {
                bytes = Arrays.copyOfRange(dataBytes, 41, 41 + ssidLength);
                result.setDeviceSSID(new String(bytes));
            }

            // (42+SSID长度)字节(1字节)：第5位表示识别类型，低四位表示识别超时时间
            if (packLength >= (42 + ssidLength)) {
                // Bit 4 of the identification byte becomes the type and the low nibble becomes the
                // timeout; for 0x1A that gives type 1 and timeout 10.
                result.setIdentificationType((dataBytes[ssidLength + 41] >> 4) & 1);
                result.setIdentificationTimeOut(dataBytes[ssidLength + 41] & 0xf);

                // (43+SSID长度)字节(1字节)：识别类型保留位
                if (packLength >= 43 + ssidLength) {
                    result.setIdentificationReserve(dataBytes[ssidLength + 42]);

                    // (44+SSID长度)字节(1字节)：扩展功能低位
                    if (packLength >= 44 + ssidLength) {
                        // Stored signed here, then masked with 0xFF on the next line so that the
                        // shifts see 0 to 255.
                        result.setExtraLow(dataBytes[43 + ssidLength]);
                        // Unsigned copy used for every bit test that follows. The enable test
                        // shifts right by 6 and masks with 2, which selects bit 7: 0x80 gives 2
                        // after the shift, so enableExtra is true, while 0x40 gives 1 and false.
                        int extraLow = result.getExtraLow() & 0xFF;
                        // 是否启用扩展
                        result.setEnableExtra((extraLow >> 6 & 2) == 2);

                        // 是否支持扩展认证
                        result.setSupportExtraAuth((extraLow & 1) == 1);

                        // 是否支持扩展频道
                        result.setSupportExtraChannel((extraLow & 2) == 2);

                        // 是否支持扩展最后一次错误码
                        result.setSupportExtraLastErrorCode((extraLow & 4) == 4);

                        // 是否支持通过异常数据重新进入配网。
                        result.setSupportReEnterConfig((extraLow & 8) == 8);

                        // 是否支持查询最后一次报警的错误码。
                        result.setSupportQueryErrorCode((extraLow & 16) == 16);

                        // 是否有区域号
                        result.setRegionIdEnable((extraLow & 32) == 32);

                        // (45+SSID长度)字节(1字节)：扩展功能高位
                        if (packLength >= 45 + ssidLength) {
                            // The high byte is tested through getExtraHigh without masking. The
                            // tested bit values 1, 2, 8 and 16 all lie below the sign bit, so the
                            // sign does not change the results. Bit value 4 is not read here.
                            result.setExtraHigh(dataBytes[44 + ssidLength]);

                            // 是否有功能配置
                            result.setFunctionSetEnable((result.getExtraHigh() & 1) == 1);

                            // 是否支持UDP配网
                            result.setSupportUdpConfig((result.getExtraHigh() & 2) == 2);

                            // 是否支持配网管家
                            result.setADNSEnable((result.getExtraHigh() & 8) == 8);

                            // 是否支持复式配网
                            result.setComplexEnable((result.getExtraHigh() & 16) == 16);

                            // (46+SSID长度)字节到(49+SSID长度)字节(4字节)：UDP版本号
                            if (packLength >= 49 + ssidLength) {
                                // Offsets 45 to 48 after the SSID shift, decoded little-endian.
                                result.setUdpVersion(CommonUtils
                                        .bytesToIntLittleEndian(Arrays
                                                .copyOfRange(dataBytes,
                                                        45 + ssidLength,
                                                        49 + ssidLength)));
                                // (50+SSID长度)字节(1字节)：协议报文类型
                                if (packLength >= 50 + ssidLength) {
                                    // Single raw byte directly after the UDP version.
                                    result.setProtocolCode(dataBytes[49 + ssidLength]);

                                    // (51+SSID长度)字节到(53+SSID长度)字节(3字节)：功能配置
                                    if (packLength >= 53 + ssidLength) {
                                        // Three bytes; the check requires all of them to be
                                        // present before copying.
                                        result.setFunctionReserve(Arrays
                                                .copyOfRange(dataBytes,
                                                        50 + ssidLength,
                                                        53 + ssidLength));

                                        // (54+SSID长度)字节到(55+SSID长度)字节(2字节)：厂商ID
                                        if (packLength >= 55 + ssidLength) {
                                            // The two bytes are padded with two zero bytes so the
                                            // little-endian int decode yields an unsigned value;
                                            // 0x34 then 0x12 gives 0x1234, which is 4660.
                                            result.setManufacturerCode(CommonUtils
                                                    .bytesToIntLittleEndian(new byte[]{
                                                            dataBytes[53 + ssidLength],
                                                            dataBytes[54 + ssidLength],
                                                            0, 0}));

                                            // (56+SSID长度)字节(1字节)：设备类型
                                            if (packLength >= 57 + ssidLength) {
                                                // The guard requires two bytes past the manufacturer
                                                // code, yet only the first is read; the byte at 56
                                                // plus the SSID length is passed over.
                                                result.setDeviceType(dataBytes[55 + ssidLength]);

                                                // (58+SSID长度)字节到(59+SSID长度)字节(2字节)：子类型
                                                if (packLength >= 63 + ssidLength) {
                                                    // Offsets 57 and 58 are decoded as a little-endian
                                                    // short, though the guard demands that the payload
                                                    // reach 63 plus the SSID length, which covers the
                                                    // whole span before the MAC.
                                                    result.setDeviceSubType(CommonUtils
                                                            .bytesToShortLittleEndian(new byte[]{
                                                                    dataBytes[57 + ssidLength],
                                                                    dataBytes[58 + ssidLength]}));

                                                    // (64+SSID长度)字节到(69+SSID长度)字节(6字节)：设备MAC地址
                                                    if (packLength >= 69 + ssidLength) {
                                                        // Six bytes at offsets 63 to 68 after the shift.
                                                        result.setDeviceMAC(Arrays
                                                                .copyOfRange(
                                                                        dataBytes,
                                                                        63 + ssidLength,
                                                                        69 + ssidLength));

                                                        // (70+SSID长度)字节到(75+SSID长度)字节(6字节)：协议版本，转为大写十六进制字符串
                                                        if ((packLength >= 75 + ssidLength)) {
                                                            bytes = Arrays
                                                                    .copyOfRange(
                                                                            dataBytes,
                                                                            69 + ssidLength,
                                                                            75 + ssidLength);
                                                            // Two characters per byte, so the six bytes give
                                                            // twelve.
                                                            char[] hexChars = new char[bytes.length * 2];
                                                            for (int index = 0; index < bytes.length; index++) {
                                                                // Upper nibble; the second mask keeps it in 0 to 15
                                                                // whatever the sign of the byte.
                                                                int high = (bytes[index] & 0xf0) >> 4 & 0xf;
                                                                int low = bytes[index] & 0xf;
                                                                // Nibbles above 9 add 55 to reach 'A' to 'F', and
                                                                // the rest add 48 to reach '0' to '9'; byte 0x3F
                                                                // becomes '3' then 'F'.
                                                                hexChars[index * 2] = (char) (high > 9 ? high + 55 : high + 48);
                                                                hexChars[index * 2 + 1] = (char) (low > 9 ? low + 55 : low + 48);
                                                            }
                                                            result.setProtocolVersion(new String(hexChars));

                                                            // (76+SSID长度)字节(1字节)，设备是否已连接服务器。1:已经连接;0:未连接
                                                            if (packLength >= 76 + ssidLength) {
                                                                // Only the exact value 1 counts as connected.
                                                                result.setServerConnected(dataBytes[75 + ssidLength] == 1);

                                                                // (77+SSID长度)字节(1字节)，最大TCP连接数；(78+SSID长度)字节(1字节)，当前TCP连接数。
                                                                if (packLength >= 78 + ssidLength) {
                                                                    // Both counts come from signed bytes, so values
                                                                    // above 127 come out negative.
                                                                    result.setMaxTcpCount(dataBytes[76 + ssidLength]);
                                                                    result.setCurrentTcpCount(dataBytes[77 + ssidLength]);
                                                                    // (79+SSID长度)字节 到 (94+SSID长度)字节(16字节)，随机码
                                                                    if (packLength >= 94 + ssidLength) {
                                                                        // Sixteen bytes at offsets 78 to 93 after the shift,
                                                                        // kept as hex text.
                                                                        result.setRandomCode(CommonUtils
                                                                                .bytesToHex(Arrays
                                                                                        .copyOfRange(
                                                                                                dataBytes,
                                                                                                78 + ssidLength,
                                                                                                94 + ssidLength)));

                                                                        // (95+SSID长度)字节 到 (96+SSID长度)字节(2字节)，数据环境类型
                                                                        if (packLength >= 96 + ssidLength) {
                                                                            // Two bytes turned into text with the default
                                                                            // charset.
                                                                            result.setEnvironment(new String(
                                                                                    Arrays.copyOfRange(
                                                                                            dataBytes,
                                                                                            94 + ssidLength,
                                                                                            96 + ssidLength)));

                                                                            // (97+SSID长度)字节 到  (98+SSID长度)字节(2字节)，端口
                                                                            if (packLength >= 98 + ssidLength) {
                                                                                // Two bytes decoded as a little-endian int and
                                                                                // stored as decimal text in port.
                                                                                result.setPort(String.valueOf(CommonUtils
                                                                                        .bytesToIntLittleEndian(Arrays
                                                                                                .copyOfRange(
                                                                                                        dataBytes,
                                                                                                        96 + ssidLength,
                                                                                                        98 + ssidLength))));

                                                                                // (99+SSID长度)字节(1字节)，最后一次报警的错误码
                                                                                if (packLength >= 99 + ssidLength) {
                                                                                    // Signed byte widened to int.
                                                                                    result.setErrorCode(dataBytes[98 + ssidLength]);

                                                                                    // (100+SSID长度)字节：毫秒低位
                                                                                    // (101+SSID长度)字节：高6位为秒，低2位为毫秒高位
                                                                                    // (102+SSID长度)字节：分；(103+SSID长度)字节：时；(104+SSID长度)字节：日
                                                                                    // (105+SSID长度)字节：月(从0开始)；(106+SSID长度)到(107+SSID长度)字节：年
                                                                                    if (packLength >= 107 + ssidLength) {
                                                                                        // Little-endian pair: index 0 holds the low
                                                                                        // millisecond byte and index 1 the two high bits.
                                                                                        byte[] millisecondBytes = new byte[2];
                                                                                        millisecondBytes[0] = dataBytes[99 + ssidLength];
                                                                                        // Following the layout note above, the first six
                                                                                        // characters of the bit string form the seconds and
                                                                                        // the last two form the millisecond high bits. Each
                                                                                        // part is left-padded with zeros to eight characters
                                                                                        // before conversion. For bit text 10110111 the
                                                                                        // seconds come out as 45 and the high bits as 3.
                                                                                        int second = CommonUtils.binaryStringToByte("00"
                                                                                                + CommonUtils.bitsOfByte(dataBytes[100 + ssidLength]).substring(0, 6));
                                                                                        millisecondBytes[1] = CommonUtils.binaryStringToByte("000000"
                                                                                                + CommonUtils.bitsOfByte(dataBytes[100 + ssidLength]).substring(6, 8));
                                                                                        // The result is the high bits times 256 plus the low
                                                                                        // byte; with high bits 3 and low byte 231 it is 999.
                                                                                        int millisecond = CommonUtils.bytesToIntLittleEndian(millisecondBytes);
                                                                                        int minute = dataBytes[101 + ssidLength];
                                                                                        int hour = dataBytes[102 + ssidLength];
                                                                                        int date = dataBytes[103 + ssidLength];
                                                                                        // The wire month counts from 0, so one is added; a
                                                                                        // wire value of 0 prints as 01.
                                                                                        int month = dataBytes[104 + ssidLength] + 1;
                                                                                        // The year is the byte at 106 times 100 plus the
                                                                                        // byte at 105; bytes 5 and 7 give 507. Both bytes
                                                                                        // are signed, so values above 127 turn negative.
                                                                                        int year = dataBytes[106 + ssidLength] * 100 + dataBytes[105 + ssidLength];

                                                                                        // Every part except the year is zero-padded, to two
                                                                                        // digits for most and three for milliseconds. The
                                                                                        // guard needs only 107 plus the SSID length, which
                                                                                        // is exactly enough to reach the year byte at index
                                                                                        // 106.
                                                                                        result.setTimeStamp(year + "-" + String.format("%02d", month) + "-"
                                                                                                + String.format("%02d", date) + " " + String.format("%02d", hour) + ":"
                                                                                                + String.format("%02d", minute) + ":" + String.format("%02d", second) + ":"
                                                                                                + String.format("%03d", millisecond));

                                                                                        // (108+SSID长度)字节 到 (111+SSID长度)字节(4字节)，保留
                                                                                        if (packLength >= 111 + ssidLength) {
                                                                                            // The last four bytes read, at offsets 107 to 110
                                                                                            // after the shift.
                                                                                            result.setReserve(Arrays.copyOfRange(dataBytes, 107 + ssidLength, 111 + ssidLength));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Prints and swallows the failure so that the partly filled result below still reaches
            // the caller.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析数据报中携带的广播数据。
     */
    public MSDeviceScanResult parseDataBytes(WifiDatagram datagram) {
        // Delegates to the static decoder on the datagram payload and ignores this instance's own
        // fields; the result is a new object. A null datagram throws NullPointerException here,
        // while a null payload yields null.
        return parseDataBytes(datagram.payload);
    }
}
