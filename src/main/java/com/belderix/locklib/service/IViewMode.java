/*
 * Declares the facade a UI layer uses for lock Bluetooth work: scanning by one service UUID or for
 * all devices, connecting, writing raw bytes or JSON payloads with time values, and disconnecting.
 * Results come back through ScannerCallBack and BleCallback<String>, and getScannerImpl exposes
 * the underlying IScanner.
 */
package com.belderix.locklib.service;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.pellerel.mylibra.utils.com.belderix.locklib.bean.ScannedDeviceBaseInfo;
import com.belderix.locklib.entity.DiscoveredBluetoothDevice;

import no.nordicsemi.android.ble.callback.DataSentCallback;

public interface IViewMode {

    void scan(String servicUUid, ScannerCallBack scannerCallBack);

    void stopScan();

    void connect(DiscoveredBluetoothDevice device, BleCallback<String> bleCallback);

    void setServiceUUid(String servicUUid);

    /**
     * The annotation allows only non-negative values.
     */
    void setOutTimes(@IntRange(from = 0) long outTimes);

    /**
     * Here dataSentCallback is marked NonNull, unlike the callbacks of the other write methods.
     */
    void write(byte[] bytes, @NonNull DataSentCallback dataSentCallback);

    boolean bluetoothEnabled();

    void disconnect();

    void scanAll(ScannerCallBack scannerCallBack);

    IScanner getScannerImpl();

    void writejson(byte[] json, BleCallback<String> bleCallback, int time);

    void writeData(byte type, String key, DiscoveredBluetoothDevice device, BleCallback<String> bleCallback, int time, ScannedDeviceBaseInfo infos);

    void writeJson(byte[] json, DiscoveredBluetoothDevice device, BleCallback<String> bleCallback, int time, String userid, String otaAddress);

    void startConnect(DiscoveredBluetoothDevice device, BleCallback<String> bleCallback, ScannedDeviceBaseInfo infos);
}
