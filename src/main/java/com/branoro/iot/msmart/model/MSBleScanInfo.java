/*
 * Holds one Bluetooth LE scan result: the raw device, advertisement bytes and signal strength,
 * plus protocol fields and capability flags that other code fills in through the public fields or
 * setters. isConfiged, isConfigable and isAuth read the same fields to decide
 * network-configuration state. Which flags they use depends on proVersion (above zero or not) and
 * on deviceBletype (1 or anything else). The object crosses process or component boundaries as a
 * Parcelable. The Parcel constructor must read values in exactly the order writeToParcel writes
 * them, and CREATOR hands that work to BleScanInfoCreator.
 */
package com.branoro.iot.msmart.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.branoro.BleScanInfoCreator;

import java.util.Arrays;

/**
 * All fields are public and mutable, and no method validates them, so callers may change any value
 * after construction or unparcelling.
 */
public class MSBleScanInfo implements Parcelable {

    public  BluetoothDevice device;//原生扫描内容
    public  byte[] scanRecords;//原生扫描内容
    public  int rssi;//原生返回的信号强度
    public  int proRssi;//根据协议转出来的信号强度。
    public  String name;//设备名称
    public  String mac;//设备的mac地址
    public  int proVersion;//协议版本
    public  String deviceSubType;//设备子类型
    public String deviceId;//设备id
    public String deviceType;//应用系统的设备类型编号
    public String sn8;//sn8的信息
    /**
     * Only the value 1 selects the mesh branch in isConfiged, isConfigable and isAuth; 0 and any
     * other value take the non-mesh branch.
     */
    public int deviceBletype;//表名设备的蓝牙类型,0.ble 不是mesh，1。支持mesh的蓝牙
    public boolean canBleTranport;//是否可以ble传输
    /**
     * The four int status flags that follow are compared only against 1, so 0, -1 or any other
     * value all count as not set.
     */
    public int wifiConfiged;//配网成功
    public int wifiConfigable;//可以进行配网
    public int bleConfiged;//蓝牙配网成功
    public int bleConfigable;//可以进行mesh配网
    public boolean canBleOta;//能否支持ble升级
    public boolean supportMesh;//能否支持mesh
    public boolean meshConfiged;//是否已经配置过mesh
    public boolean canBindByDev;//是否支持设备添加
    public String lastFourForSn;
    public String wifiMac;
    public boolean regionEnable;//分区权限是否开启
    public boolean functionSetEnable;//功能包含状态标记是否开启
    public boolean msDevice;//是否品牌设备
    public boolean bleController;// 是否能当蓝牙管家
    public boolean bleConfigLight;// 是否能蓝牙配网灯
    public boolean updateRouter;// 是否能更新网关
    public boolean expandFeature;// 是否有扩展功能
    public boolean wiredConfigurable;//是否有线配网
    public boolean wiredStatus;//是否有线保活。
    public byte configErrorCode;//配置错误码
    /**
     * Leaves every field at its Java default: proVersion 0 and all flags 0 or false, so isConfiged
     * and isConfigable both return false until fields are filled in.
     */
    public MSBleScanInfo() {
    }
    /**
     * Reads fields in the same sequence writeToParcel writes them, not in declaration order;
     * proVersion, for example, comes after sn8 here. Any field added to one method must be added
     * at the same position in the other, or every later value is read from the wrong offset.
     */
    public MSBleScanInfo(Parcel in) {
        // The class loader lets the framework rebuild the BluetoothDevice from its parcelled form.
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanRecords = in.createByteArray();
        rssi = in.readInt();
        proRssi = in.readInt();
        name = in.readString();
        mac = in.readString();
        deviceSubType = in.readString();
        deviceId=in.readString();
        deviceType=in.readString();
        sn8=in.readString();
        proVersion=in.readInt();
        deviceBletype=in.readInt();
        // Booleans travel as single bytes: any nonzero byte becomes true, matching the 1/0 written
        // by writeToParcel.
        canBleTranport= in.readByte() != 0;
        wifiConfiged= in.readInt();
        wifiConfigable= in.readInt();
        bleConfiged= in.readInt();
        bleConfigable= in.readInt();
        canBleOta= in.readByte() != 0;
        supportMesh= in.readByte() != 0;
        meshConfiged= in.readByte() != 0;
        canBindByDev= in.readByte() != 0;
        lastFourForSn=in.readString();
        wifiMac=in.readString();
        regionEnable= in.readByte() != 0;
        functionSetEnable= in.readByte() != 0;
        msDevice= in.readByte() != 0;
        bleController= in.readByte() != 0;
        bleConfigLight= in.readByte() != 0;
        updateRouter= in.readByte() != 0;
        expandFeature= in.readByte() != 0;
        wiredConfigurable= in.readByte() != 0;
        wiredStatus= in.readByte() != 0;
    }
    /***
     *
     * @return 设备是否是配置模式
     */
    public boolean isConfigable(){
        // The configured check runs first, so a device already configured is never reported as
        // configurable, even when its configurable flag is 1.
        if(isConfiged()){
            //如果是已经配网的，就不展示蓝牙入口
            return  false;
        }
        // Example: proVersion=2, deviceBletype=0, bleConfiged=0, bleConfigable=1 gives isConfiged
        // false, then the non-mesh branch returns true. With deviceBletype=1 the result is true
        // whatever the configurable flags hold.
        if(proVersion>0){
            //智能家居设备
            if(deviceBletype==1){
                //mesh设备，未配置即可配置
                return true;
            }else {
                //不是mesh设备，就是指定的配网模式看
                return bleConfigable==1;
            }
        }else{
            //智能硬件设备，配置只看wifi
            return wifiConfigable==1;
        }
    }
    /***
     *
     * @return 设备是否已经配置过了
     */
    public boolean isConfiged(){
        // Example: proVersion=1, deviceBletype=1, wifiConfiged=1, bleConfiged=0 returns true
        // through the mesh OR. The same values with deviceBletype=0 return false, because only
        // bleConfiged is checked.
        if(proVersion>0){
            //智能家居设备
            if(deviceBletype==1){
                //这个是mesh设备，wifi或蓝牙配网成功都算已配置
                return wifiConfiged==1||bleConfiged==1;
            }else {
                //不是mesh设备，就是指定的配网模式看
                return bleConfiged==1;
            }
        }else{
            //智能硬件设备，配置只看wifi
            return wifiConfiged==1;
        }
    }
    /***
     *
     * @return 判断配网权限
     */
    public boolean isAuth(){
        // Unlike isConfigable, this does not test isConfiged first when proVersion is above zero.
        // A configured mesh device with wifiConfigable=1 therefore still returns true. Non-mesh
        // devices look at bleConfigable, while mesh devices look at wifiConfigable.
        if(proVersion>0){
            //智能家居设备
            if(deviceBletype==1){
                //这个是mesh设备，
                return wifiConfigable==1;
            }else {
                //不是mesh设备，就是指定的配网模式看
                return bleConfigable==1;
            }
        }else{
            // Delegates, so for proVersion of zero or below the result is wifiConfigable==1 with
            // wifiConfiged not equal to 1.
            return isConfigable();
        }
    }
    /**
     * The Android Parcelable contract requires this public static CREATOR field; building
     * instances and arrays from a Parcel is done by BleScanInfoCreator.
     */
    public static final Creator<MSBleScanInfo> CREATOR = new BleScanInfoCreator();

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] getScanRecords() {
        return scanRecords;
    }

    public int getRssi() {
        return rssi;
    }

    public int getProRssi() {
        return proRssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getProVersion() {
        return proVersion;
    }

    public String getDeviceSubType() {
        return deviceSubType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSn8() {
        return sn8;
    }

    public int getDeviceBletype() {
        return deviceBletype;
    }

    public int getWifiConfiged() {
        return wifiConfiged;
    }

    public int getWifiConfigable() {
        return wifiConfigable;
    }

    public int getBleConfiged() {
        return bleConfiged;
    }

    public int getBleConfigable() {
        return bleConfigable;
    }

    public boolean isCanBleTranport() {
        return canBleTranport;
    }

    public boolean isCanBleOta() {
        return canBleOta;
    }

    public boolean isSupportMesh() {
        return supportMesh;
    }

    public boolean isMeshConfiged() {
        return meshConfiged;
    }

    public boolean isCanBindByDev() {
        return canBindByDev;
    }

    public String getLastFourForSn() {
        return lastFourForSn;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public boolean isRegionEnable() {
        return regionEnable;
    }

    public boolean isFunctionSetEnable() {
        return functionSetEnable;
    }

    /**
     * The getter name uses the upper-case MS form while the field is msDevice.
     */
    public boolean isMSDevice() {
        return msDevice;
    }

    public boolean isBleController() {
        return bleController;
    }

    public boolean isBleConfigLight() {
        return bleConfigLight;
    }

    public boolean isUpdateRouter() {
        return updateRouter;
    }

    public boolean isExpandFeature() {
        return expandFeature;
    }

    public boolean isWiredConfigurable() {
        return wiredConfigurable;
    }

    public boolean isWiredStatus() {
        return wiredStatus;
    }

    public byte getConfigErrorCode() {
        return configErrorCode;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setScanRecords(byte[] scanRecords) {
        this.scanRecords = scanRecords;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setProRssi(int proRssi) {
        this.proRssi = proRssi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProVersion(int proVersion) {
        this.proVersion = proVersion;
    }

    public void setDeviceSubType(String deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSn8(String sn8) {
        this.sn8 = sn8;
    }

    public void setDeviceBletype(int deviceBletype) {
        this.deviceBletype = deviceBletype;
    }

    public void setCanBleTranport(boolean canBleTranport) {
        this.canBleTranport = canBleTranport;
    }

    public void setWifiConfiged(int wifiConfiged) {
        this.wifiConfiged = wifiConfiged;
    }

    public void setWifiConfigable(int wifiConfigable) {
        this.wifiConfigable = wifiConfigable;
    }

    public void setBleConfiged(int bleConfiged) {
        this.bleConfiged = bleConfiged;
    }

    public void setBleConfigable(int bleConfigable) {
        this.bleConfigable = bleConfigable;
    }

    public void setCanBleOta(boolean canBleOta) {
        this.canBleOta = canBleOta;
    }

    public void setSupportMesh(boolean supportMesh) {
        this.supportMesh = supportMesh;
    }

    public void setMeshConfiged(boolean meshConfiged) {
        this.meshConfiged = meshConfiged;
    }

    public void setCanBindByDev(boolean canBindByDev) {
        this.canBindByDev = canBindByDev;
    }

    public void setLastFourForSn(String lastFourForSn) {
        this.lastFourForSn = lastFourForSn;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public void setRegionEnable(boolean regionEnable) {
        this.regionEnable = regionEnable;
    }

    public void setFunctionSetEnable(boolean functionSetEnable) {
        this.functionSetEnable = functionSetEnable;
    }

    /**
     * The parameter is upper-case MSDevice but it writes the lower-case msDevice field.
     */
    public void setMSDevice(boolean MSDevice) {
        this.msDevice = MSDevice;
    }

    public void setBleController(boolean bleController) {
        this.bleController = bleController;
    }

    public void setBleConfigLight(boolean bleConfigLight) {
        this.bleConfigLight = bleConfigLight;
    }

    public void setUpdateRouter(boolean updateRouter) {
        this.updateRouter = updateRouter;
    }

    public void setExpandFeature(boolean expandFeature) {
        this.expandFeature = expandFeature;
    }

    public void setWiredConfigurable(boolean wiredConfigurable) {
        this.wiredConfigurable = wiredConfigurable;
    }

    public void setWiredStatus(boolean wiredStatus) {
        this.wiredStatus = wiredStatus;
    }

    public void setConfigErrorCode(byte configErrorCode) {
        this.configErrorCode = configErrorCode;
    }


    /**
     * Builds a debug string of every field; Arrays.toString prints the byte contents of
     * scanRecords, or "null" when the array is absent.
     */
    @Override
    public String toString() {
        return "MSBleScanInfo{" +
                "device=" + device +
                ", scanRecords=" + Arrays.toString(scanRecords) +
                ", rssi=" + rssi +
                ", proRssi=" + proRssi +
                ", name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", deviceSubType='" + deviceSubType + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", sn8='" + sn8 + '\'' +
                ", proVersion=" + proVersion +
                ", deviceBletype=" + deviceBletype +
                ", isCanBleTranport=" + canBleTranport +
                ", wifiConfiged=" + wifiConfiged +
                ", wifiConfigable=" + wifiConfigable +
                ", bleConfiged=" + bleConfiged +
                ", bleConfigable=" + bleConfigable +
                ", isCanBleOta=" + canBleOta +
                ", isSupportMesh=" + supportMesh +
                ", isMeshConfiged=" + meshConfiged +
                ", isCanBindByDev=" + canBindByDev +
                ", lastFourForSn='" + lastFourForSn + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                ", regionEnable=" + regionEnable +
                ", functionSetEnable=" + functionSetEnable +
                ", isMSDevice=" + msDevice +
                ", isBleController=" + bleController +
                ", isBleConfigLight=" + bleConfigLight +
                ", isUpdateRouter=" + updateRouter +
                ", isExpandFeature=" + expandFeature +
                ", isWiredConfigurable=" + wiredConfigurable +
                ", isWiredStatus=" + wiredStatus +
                ", configErrorCode=" + configErrorCode +
                '}';
    }
    /**
     * Defines the wire order that the Parcel constructor mirrors: the device, the byte array, two
     * ints, six strings, then the mixed int and byte flags. Changing the order here without
     * changing the constructor corrupts every field that follows the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passing flags through lets the nested BluetoothDevice honour the same write options as
        // this object.
        dest.writeParcelable(device,flags);
        // A null scanRecords is written as a null marker, and createByteArray on the reading side
        // gives back null rather than an empty array.
        dest.writeByteArray(scanRecords);
        dest.writeInt(rssi);
        dest.writeInt(proRssi);
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeString(deviceSubType);
        dest.writeString(deviceId);
        dest.writeString(deviceType);
        dest.writeString(sn8);
        dest.writeInt(proVersion);
        dest.writeInt(deviceBletype);
        // Each boolean is written as byte 1 or 0, because the constructor reads it back with
        // readByte and compares against 0.
        dest.writeByte((byte) (canBleTranport ? 1 : 0));
        dest.writeInt(wifiConfiged);
        dest.writeInt(wifiConfigable);
        dest.writeInt(bleConfiged);
        dest.writeInt(bleConfigable);
        dest.writeByte((byte) (canBleOta ? 1 : 0));
        dest.writeByte((byte) (supportMesh ? 1 : 0));
        dest.writeByte((byte) (meshConfiged ? 1 : 0));
        dest.writeByte((byte) (canBindByDev ? 1 : 0));
        dest.writeString(lastFourForSn);
        dest.writeString(wifiMac);
        dest.writeByte((byte) (regionEnable ? 1 : 0));
        dest.writeByte((byte) (functionSetEnable ? 1 : 0));
        dest.writeByte((byte) (msDevice ? 1 : 0));
        dest.writeByte((byte) (bleController ? 1 : 0));
        dest.writeByte((byte) (bleConfigLight ? 1 : 0));
        dest.writeByte((byte) (updateRouter ? 1 : 0));
        dest.writeByte((byte) (expandFeature ? 1 : 0));
        dest.writeByte((byte) (wiredConfigurable ? 1 : 0));
        dest.writeByte((byte) (wiredStatus ? 1 : 0));
    }
}
