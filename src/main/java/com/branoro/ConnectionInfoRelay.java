/*
 * Receives connection events from the base device and relays them to the owning BleDevice. Data,
 * write and RSSI events go on to the owner's external infoCallback when one is set. Received data
 * also goes to the owner's onDataReceived. Connection failures are routed through
 * reportConnectFail.
 */
package com.branoro;

import android.bluetooth.BluetoothGatt;

import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ConnectionInfoRelay extends MSBleInfoCallback {
    public BleDevice owner;

    public ConnectionInfoRelay(BleDevice owner) {
        this.owner = owner;
    }

    @Override
    public final void onReciverData(String uuid, byte[] data) {
        if (this.owner.infoCallback != null)
            this.owner.infoCallback.onReciverData(uuid, data);
        this.owner.onDataReceived(uuid, data);
    }

    @Override
    public final void onWriteDataNotify(String uuid, byte[] data, boolean result) {
        if (this.owner.infoCallback != null)
            this.owner.infoCallback.onWriteDataNotify(uuid, data, result);
    }

    @Override
    public final void onRssiChange(int rssi) {
        if (this.owner.infoCallback != null)
            this.owner.infoCallback.onRssiChange(rssi);
    }

    @Override
    public final void connectFail(MSErrorMessage e) {
        this.owner.reportConnectFail(e);
    }

    @Override
    public final void connectSuccess(BluetoothGatt gatt) {
        // Clears all three queues so that leftover requests from an earlier connection do not
        // block sending. A non-empty queue would make send only enqueue new requests.
        this.owner.sendQueue.clear();
        this.owner.controlQueue.clear();
        this.owner.otaQueue.clear();
        this.owner.onConnected();
    }
}
