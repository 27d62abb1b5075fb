/*
 * Exposes the BLE operations of the BleManager interface through a process-wide singleton that
 * keeps no state of its own beyond the delegate. Every overridden call passes its arguments
 * unchanged to the BleConnectionManager instance captured when the singleton is built, and hands
 * back the delegate's return value as is. This covers support checks, scanning, connecting,
 * reading, writing, listener registration and release. Callers therefore get the delegate's
 * ordering rules, threading and error reporting, and this layer adds none.
 */
package com.branoro.iot.msmart;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.branoro.BleManager;
import com.branoro.BleConnectionManager;
import com.branoro.iot.msmart.model.MSBleScanInfo;

public class MSBLEDeviceManager implements BleManager {
    /**
     * The delegate is fetched once per manager instance, so every call below goes to whatever
     * instance BleConnectionManager returned at construction time.
     */
    public BleManager mDelegate = BleConnectionManager.getInstance();

    /**蓝牙管理对象*/
    public volatile static MSBLEDeviceManager mInstance = null;

    /**synchronized 保证单例*/
    public synchronized static MSBLEDeviceManager getInstance(){
        if(mInstance == null){
            synchronized (MSBLEDeviceManager.class) {
                // The second null check runs inside the class lock, so only the first caller
                // constructs the instance. The field is volatile, so other threads see it fully
                // built.
                if (mInstance == null) {
                    // 创建对象
                    mInstance = new MSBLEDeviceManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean isSupportBle() {
        return mDelegate.isSupportBle();
    }

    @Override
    public boolean isBleEnable() {
        return mDelegate.isBleEnable();
    }

    public void prepare() {

    }

    @Override
    public int startScan(MSBLEModuleType moduleType, int scanSecond, MSBleScanCallback delegate) {
        // The int result comes straight from the delegate, and moduleType and scanSecond are not
        // range-checked here.
        return mDelegate.startScan(moduleType, scanSecond, delegate);
    }

    @Override
    public void stopScan() {
        mDelegate.stopScan();
    }

    @Override
    public MSBleScanInfo bleAdvDicWithPeripheral(BluetoothDevice device, int rssi, byte[] advData) {
        // Turns one advertisement (device, signal strength, raw advertising bytes) into an
        // MSBleScanInfo through the delegate, and this layer does not parse advData itself.
        return mDelegate.bleAdvDicWithPeripheral(device, rssi, advData);
    }

    @Override
    public void connect(Context context, MSBleScanInfo info, MSBleInfoCallback callback) {
        mDelegate.connect(context, info, callback);
    }

    @Override
    public void enableBle(BleHandle delegate) {
        mDelegate.enableBle(delegate);
    }

    @Override
    public void disconnect(MSBleScanInfo device) {
        mDelegate.disconnect(device);
    }

    @Override
    public boolean isConnected(MSBleScanInfo device) {
        return mDelegate.isConnected(device);
    }

    @Override
    public void read(MSBleScanInfo device, String serviceUUID, String characteristicUUID, MSCallback delegate) {
        mDelegate.read(device, serviceUUID, characteristicUUID, delegate);
    }

    @Override
    public void write(MSBleScanInfo device, String serviceUUID, String characteristicUUID, byte[] data, MSCallback delegate) {
        mDelegate.write(device, serviceUUID, characteristicUUID, data, delegate);
    }

    @Override
    public void addConnectStatusChangeListener(String address, MSBleInfoCallback listener) {
        // The address and listener go to the delegate as given, with no lookup or deduplication at
        // this level.
        mDelegate.addConnectStatusChangeListener(address, listener);
    }

    @Override
    public void removeConnectStatusChangeListener(String address, MSBleInfoCallback listener) {
        mDelegate.removeConnectStatusChangeListener(address, listener);
    }

    @Override
    public void release() {
        // Only forwards. The singleton and its delegate reference stay set afterwards, so later
        // calls still reach the same delegate.
        mDelegate.release();
    }
}
