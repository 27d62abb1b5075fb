/*
 * Serializable device model with identity, type, online states, room and family, BLE and module
 * connection data and the pairing random code, mostly read and written through plain getters and
 * setters. The enterprise code is tied to the serial number: setDeviceSN copies the SN's first
 * four characters into it, and getDeviceEnterpriseCode derives it again when the stored code is
 * not a prefix of the SN. When no SN is set, the field keeps its "0000" default or any value set
 * directly. setDeviceType normalises two-character types with a "0x" prefix, getMap exports a
 * subset of fields as key/value pairs, and toString prints another subset.
 */
package com.branoro.iot.msmart.entity;

import android.text.TextUtils;

import com.branoro.CombinationInfo;
import com.branoro.ConnectType;
import com.branoro.FindDeviceRandomType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 设备模型
 */
public class MSDevice implements Serializable {
    /**
     * Used as is while deviceSN is null or empty; setDeviceSN and getDeviceEnterpriseCode replace
     * it with the first four characters of a non-empty SN.
     */
    public String deviceEnterpriseCode = "0000";
    public String deviceSN;

    public String deviceID;

    public String deviceName;

    public String deviceType;

    public String deviceSubtype; //设备子类

    //局域网在线状态
    public boolean lanOnline;

    //广域网在线状态
    public boolean wanOnline;

    public String deviceDescription; //设备描述信息

    public String masterID;

    public String roomID;

    public String roomName;

    //表示该设备是否是组合设备 true是组合设备; 默认是false
    public boolean isSuite = false;

    public String deviceSSID;

    public String mac; //设备mac地址

    public String bleToken; //蓝牙token

    public int bleVersion;

    //表明设备是否支持蓝牙透传
    public boolean supportBleTransport = false;

    public boolean snOnline;

    /**
     * Defaults to WIFI, so getMap and toString can read moduleType.type unless null is set
     * explicitly.
     */
    public ConnectType moduleType = ConnectType.WIFI; //模组类型 默认WiFi

    public String attrs; //表明设备类型的属性集合

    /**
     * Stays null until setRandomType is called; toString prints it under the key mIsCheckRandom.
     */
    public FindDeviceRandomType randomType = null; //判断随机码是否是在线查找设备和WiFi直连绑定设备所需的随机码

    public String showName; // 设备商品名

    public String familyID;

    public String verificationCode; //验证码

    public String isOtherEquipment;

    public boolean wiredStatus = false; //当前设备是否是用有线直连模式

    public byte[] changeData = null; //用来存储改变模组连接模式的命令

    public String smartProductId;

    public String randomCode;//配网随机码

    public String additionalFeatures; //扩展字段，用于透传额外附件数据

    public String protocolVersion;

    public int udpVersion;

    public List<CombinationInfo> extraDevices; //当前设备为组合柜主设备时，记录组合柜子设备列表

    public int elementCount;

    public String getAdditionalFeatures() {
        return additionalFeatures;
    }

    public String getAttrs() {
        return attrs;
    }

    public String getBleToken() {
        return bleToken;
    }

    public int getBleVersion() {
        return bleVersion;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    /**
     * With a non-empty SN, the stored code is returned if the SN already starts with it, so a
     * shorter prefix such as "AB" for SN "ABCD1234" survives. Otherwise the first four SN
     * characters overwrite the field, e.g. "0000" becomes "ABCD", so this getter can change state.
     * An SN shorter than four characters makes substring throw StringIndexOutOfBoundsException.
     */
    public String getDeviceEnterpriseCode() {
        if (!TextUtils.isEmpty(this.deviceSN)) {
            //优先从SN中提取出deviceEnterpriseCode
            if (deviceSN.startsWith(deviceEnterpriseCode)) {
                return deviceEnterpriseCode;
            }
            deviceEnterpriseCode = deviceSN.substring(0, 4);
            return deviceEnterpriseCode;
        }
        return deviceEnterpriseCode;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getElementCount() {
        return elementCount;
    }

    public List<CombinationInfo> getExtraDevices() {
        return extraDevices;
    }

    public String getFamilyID() {
        return familyID;
    }

    public String getIsOtherEquipment() {
        return isOtherEquipment;
    }

    public boolean getIsSuite() {
        return isSuite;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Builds a new HashMap on every call with ten entries whose keys match the field names, except
     * that moduleType is stored as its type under "moduleConfigType"; values may be null.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> mutableMap = new HashMap<>();
        mutableMap.put("deviceSN", deviceSN);
        mutableMap.put("deviceID", deviceID);
        mutableMap.put("deviceName", deviceName);
        mutableMap.put("deviceSSID", deviceSSID);
        mutableMap.put("deviceType", deviceType);
        mutableMap.put("deviceSubtype", deviceSubtype);
        mutableMap.put("masterID", masterID);
        mutableMap.put("mac", mac);
        mutableMap.put("moduleConfigType", moduleType.type);
        mutableMap.put("attrs", attrs);
        return mutableMap;
    }

    public String getMasterID() {
        return masterID;
    }

    public ConnectType getModuleType() {
        return moduleType;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getRandomCode() {
        return randomCode;
    }


    public FindDeviceRandomType getRandomType() {
        return randomType;
    }


    public String getRoomID() {
        return roomID;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getShowName() {
        return showName;
    }

    public String getSmartProductId() {
        return smartProductId;
    }

    public int getUdpVersion() {
        return udpVersion;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public boolean isLanOnline() {
        return lanOnline;
    }

    public boolean isSnOnline() {
        return snOnline;
    }

    public boolean isSupportBleTransport() {
        return supportBleTransport;
    }

    public boolean isWanOnline() {
        return wanOnline;
    }

    public boolean isWiredStatus() {
        return wiredStatus;
    }

    public void setAdditionalFeatures(String additionalFeatures) {
        this.additionalFeatures = additionalFeatures;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setBleToken(String bleToken) {
        this.bleToken = bleToken;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    /**
     * A value set here is kept only while the SN is null, empty or starts with it; otherwise the
     * next getDeviceEnterpriseCode or toString call replaces it with the SN prefix.
     */
    public void setDeviceEnterpriseCode(String deviceEnterpriseCode) {
        this.deviceEnterpriseCode = deviceEnterpriseCode;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    /**
     * The enterprise code changes only for a non-empty SN; passing null or "" keeps the previous
     * code, e.g. "ABCD", rather than restoring "0000". An SN shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
        if (!TextUtils.isEmpty(this.deviceSN)) {
            this.deviceEnterpriseCode = deviceSN.substring(0, 4);
        }
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    /**
     * Only values exactly two characters long get the prefix, e.g. "AC" becomes "0xAC". An already
     * prefixed "0xAC" has four characters and is stored unchanged, so the prefix is never doubled;
     * null is stored as null.
     */
    public void setDeviceType(String deviceType) {
        if ((deviceType != null) && (deviceType.length() == 2)) {
            deviceType = "0x" + deviceType;
        }

        this.deviceType = deviceType;
    }

    public void setElementCount(int elementCount) {
        this.elementCount = elementCount;
    }

    /**
     * Stores the caller's list reference, and getExtraDevices returns that same reference, so
     * changes made through either side are seen by both.
     */
    public void setExtraDevices(List<CombinationInfo> extraDevices) {
        this.extraDevices = extraDevices;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public void setIsOtherEquipment(String isOtherEquipment) {
        this.isOtherEquipment = isOtherEquipment;
    }

    public void setIsSuite(boolean isSuite) {
        this.isSuite = isSuite;
    }

    public void setLanOnline(boolean lanOnline) {
        this.lanOnline = lanOnline;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMasterID(String masterID) {
        this.masterID = masterID;
    }

    public void setModuleType(ConnectType moduleType) {
        this.moduleType = moduleType;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }


    public void setRandomType(FindDeviceRandomType randomType) {
        this.randomType = randomType;
    }



    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSmartProductId(String smartProductId) {
        this.smartProductId = smartProductId;
    }

    public void setSnOnline(boolean snOnline) {
        this.snOnline = snOnline;
    }

    public void setSupportBleTransport(boolean supportBleTransport) {
        this.supportBleTransport = supportBleTransport;
    }

    public void setUdpVersion(int udpVersion) {
        this.udpVersion = udpVersion;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setWanOnline(boolean wanOnline) {
        this.wanOnline = wanOnline;
    }

    public void setWiredStatus(boolean wiredStatus) {
        this.wiredStatus = wiredStatus;
    }

    /**
     * Calls getDeviceEnterpriseCode rather than reading the field, so printing can update
     * deviceEnterpriseCode from the SN. wiredStatus is printed under the key mIsWiredStatus.
     */
    @Override
    public String toString() {
        return "MSDevice{" +
                "deviceEnterpriseCode='" + getDeviceEnterpriseCode() + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceSubtype='" + deviceSubtype + '\'' +
                ", isLanOnline=" + lanOnline +
                ", isWanOnline=" + wanOnline +
                ", deviceDescription='" + deviceDescription + '\'' +
                ", masterID='" + masterID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", bleToken='" + bleToken + '\'' +
                ", moduleConfigType='" + moduleType.type + '\'' +
                ", attrs='" + attrs + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                ", mIsCheckRandom='" + randomType + '\'' +
                ", mIsWiredStatus='" + wiredStatus + '\'' +
                '}';
    }
}
