/*
 * Relays the connection lifecycle and data events of one BLE device, identified by info.getMac(),
 * to every listener that BleConnectionManager holds for that address. Each event is forwarded in
 * two passes, first to the connect-status listeners and then to the per-device callbacks, both
 * fetched through static lookups on the manager. The connect outcomes also update the manager's
 * shared connectedDevices and connectingDevices maps before any listener is notified, so a
 * listener that queries the manager already sees the new state.
 */
package com.branoro;

import android.bluetooth.BluetoothGatt;

import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.model.MSBleScanInfo;

import java.util.Iterator;

public final class BleConnectCallback extends MSBleInfoCallback {
    /**
     * Manager whose maps this callback edits and whose listener lists it reads on every event.
     */
    public BleConnectionManager connector;
    /**
     * Device object stored in connectedDevices under the MAC when the connection succeeds.
     */
    public BaseBleDevice gattInfo;
    /**
     * Scan record of the device; its MAC is the key for every map edit and listener lookup here.
     */
    public MSBleScanInfo info;

    public BleConnectCallback(BleConnectionManager manager, MSBleScanInfo msBleScanInfo, BaseBleDevice bleGattDeviceInfo) {
        connector = manager;
        info = msBleScanInfo;
        gattInfo = bleGattDeviceInfo;
    }

    public void connectFail(MSErrorMessage errorMessage) {
        // On failure the MAC leaves both maps, so the device counts as neither connected nor
        // connecting.
        connector.connectedDevices.remove(info.getMac());
        connector.connectingDevices.remove(info.getMac());
        Iterator iterator = BleConnectionManager.getConnectStatusListeners(connector, info.getMac()).iterator();
        while (iterator.hasNext()) {
            ((MSBleInfoCallback) iterator.next()).connectFail(errorMessage);
        }
        iterator = BleConnectionManager.getDeviceCallbacks(connector, info.getMac()).iterator();
        while (iterator.hasNext()) {
            ((MSBleInfoCallback) iterator.next()).connectFail(errorMessage);
        }
        // This runs after both passes, so the per-device callbacks still receive this failure;
        // afterwards the MAC maps to null in deviceCallbacks rather than being removed.
        connector.deviceCallbacks.put(info.getMac(), null);
    }

    public void connectSuccess(BluetoothGatt bluetoothGatt) {
        // Marks the device connected and no longer connecting before notifying, in the same order
        // as connectFail.
        connector.connectedDevices.put(info.getMac(), gattInfo);
        connector.connectingDevices.remove(info.getMac());
        Iterator iterator = BleConnectionManager.getConnectStatusListeners(connector, info.getMac()).iterator();
        while (iterator.hasNext()) {
            ((MSBleInfoCallback) iterator.next()).connectSuccess(bluetoothGatt);
        }
        iterator = BleConnectionManager.getDeviceCallbacks(connector, info.getMac()).iterator();
        while (iterator.hasNext()) {
            ((MSBleInfoCallback) iterator.next()).connectSuccess(bluetoothGatt);
        }
    }

    /**
     * The read, receive, RSSI and write events change no manager state; each one is only
     * forwarded, in the same two-pass order as the connect events.
     */
    public void onReadDataNotify(String characteristicUUID, byte[] value, boolean success) {
        for (Iterator iterator = BleConnectionManager.getConnectStatusListeners(connector, info.getMac()).iterator(); iterator.hasNext(); ) {
            MSBleInfoCallback msBleInfoCallback = (MSBleInfoCallback) iterator.next();
            msBleInfoCallback.onReadDataNotify(characteristicUUID, value, success);
        }

        for (Iterator iterator = BleConnectionManager.getDeviceCallbacks(connector, info.getMac()).iterator(); iterator.hasNext(); ) {
            MSBleInfoCallback msBleInfoCallback = (MSBleInfoCallback) iterator.next();
            msBleInfoCallback.onReadDataNotify(characteristicUUID, value, success);
        }

    }

    public void onReciverData(String characteristicUUID, byte[] value) {
        for (Iterator iterator = BleConnectionManager.getConnectStatusListeners(connector, info.getMac()).iterator(); iterator.hasNext(); ) {
            MSBleInfoCallback msBleInfoCallback = (MSBleInfoCallback) iterator.next();
            msBleInfoCallback.onReciverData(characteristicUUID, value);
        }

        for (Iterator iterator = BleConnectionManager.getDeviceCallbacks(connector, info.getMac()).iterator(); iterator.hasNext(); ) {
            MSBleInfoCallback msBleInfoCallback = (MSBleInfoCallback) iterator.next();
            msBleInfoCallback.onReciverData(characteristicUUID, value);
        }

    }

    public void onRssiChange(int newRssi) {
        for (Iterator iterator = BleConnectionManager.getConnectStatusListeners(connector, info.getMac()).iterator(); iterator.hasNext(); ) {
            MSBleInfoCallback msBleInfoCallback = (MSBleInfoCallback) iterator.next();
            msBleInfoCallback.onRssiChange(newRssi);
        }
        for (Iterator iterator = BleConnectionManager.getDeviceCallbacks(connector, info.getMac()).iterator(); iterator.hasNext(); ) {
            MSBleInfoCallback msBleInfoCallback = (MSBleInfoCallback) iterator.next();
            msBleInfoCallback.onRssiChange(newRssi);
        }
    }

    public void onWriteDataNotify(String characteristicUUID, byte[] value, boolean success) {
        for (Iterator iterator = BleConnectionManager.getConnectStatusListeners(connector, info.getMac()).iterator(); iterator.hasNext(); ) {
            MSBleInfoCallback msBleInfoCallback = (MSBleInfoCallback) iterator.next();
            msBleInfoCallback.onWriteDataNotify(characteristicUUID, value, success);
        }

        for (Iterator iterator = BleConnectionManager.getDeviceCallbacks(connector, info.getMac()).iterator(); iterator.hasNext(); ) {
            MSBleInfoCallback msBleInfoCallback = (MSBleInfoCallback) iterator.next();
            msBleInfoCallback.onWriteDataNotify(characteristicUUID, value, success);
        }

    }
}
