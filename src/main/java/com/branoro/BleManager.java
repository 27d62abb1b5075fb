/*
 * Declares the BLE operations that provisioning code calls: capability checks, scanning,
 * connecting, characteristic I/O and status listeners. Results come back through callback
 * parameters rather than return values, and the MSBleScanInfo built from a scan result is the
 * handle that every later call takes.
 */
package com.branoro;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.branoro.iot.msmart.MSBLEModuleType;
import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSBleScanCallback;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.model.MSBleScanInfo;

/**
 * Contract for the BLE manager: support and enable checks, scanning, connecting, characteristic
 * read and write, and connection-status listeners.
 */
public interface BleManager {

    /**
     * Result callback handed to enableBle: it reports success or failure only, with no detail
     * about the cause.
     */
    public interface BleHandle {
        void onSuccess();

        void onFailure();
    }

    /**
     * Called on each outgoing request before it is sent, so implementations may add or replace
     * headers on it.
     */
    public interface RequestInterceptor {
        void intercept(MideaHttpRequest request);
    }

    boolean isSupportBle();

    boolean isBleEnable();

    void enableBle(BleHandle bleHandle);

    /**
     * scanTime and the meaning of the returned int are defined by implementations.
     */
    int startScan(MSBLEModuleType moduleType, int scanTime, MSBleScanCallback listener);

    void stopScan();

    /**
     * Turns one raw scan result into the MSBleScanInfo that connect, isConnected, read, write and
     * disconnect all take.
     */
    MSBleScanInfo bleAdvDicWithPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord);

    void connect(Context context, MSBleScanInfo bleScanInfo, MSBleInfoCallback callback);

    void disconnect(MSBleScanInfo bleScanInfo);

    boolean isConnected(MSBleScanInfo bleScanInfo);

    /**
     * The characteristic is named by service and characteristic UUID strings, and both the value
     * and any error come back through listener.
     */
    void read(MSBleScanInfo bleScanInfo, String serviceUUID, String readCharUUID, MSCallback listener);

    /**
     * Data goes to writeCharUUID under serviceUUID on the device given by bleScanInfo; the outcome
     * is reported through listener.
     */
    void write(MSBleScanInfo bleScanInfo, String serviceUUID, String writeCharUUID, byte[] data, MSCallback listener);

    /**
     * id lets the same callback be registered under several keys and removed per key.
     */
    void addConnectStatusChangeListener(String id, MSBleInfoCallback callback);

    /**
     * Takes both the key and the callback, so one key can be removed without touching the others.
     */
    void removeConnectStatusChangeListener(String id, MSBleInfoCallback callback);

    /**
     * Frees the manager's resources; call it when BLE is no longer needed.
     */
    void release();
}
