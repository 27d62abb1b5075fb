package com.branoro;

import android.bluetooth.BluetoothDevice;

import com.branoro.iot.msmart.MSBLEModuleType;
import com.branoro.iot.msmart.MSBleScanCallback;

/**
 * 蓝牙扫描器
 *
 */
public abstract class BleScanner {

    /**
     * 扫描器名称
     */
    public String name;

    /**
     * 可扫描的模块类型
     */
    public MSBLEModuleType moduleType;

    /**
     * 构造一个扫描器并指定扫描器名称
     */
    public BleScanner() {
        // The default name is the runtime subclass's simple name, not "BleScanner".
        name = getClass().getSimpleName();
        // Scanners accept every module type unless a subclass narrows it.
        moduleType = MSBLEModuleType.ALL;
    }

    /**
     * 启动扫描
     */
    public abstract void start();

    /**
     * 扫描结果回调。
     *
     * @param device           扫描到的设备
     * @param rssi             信号强度
     * @param scanRecord       广播包
     * @param bleModule        扫描回调
     */
    public abstract void onScanResult(BluetoothDevice device,int rssi,byte[] scanRecord,MSBleScanCallback bleModule);
}
