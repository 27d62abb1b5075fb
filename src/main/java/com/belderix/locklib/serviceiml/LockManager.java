/*
 * Manages the GATT connection to a lock through Nordic's ObservableBleManager. On connect it finds
 * the command and notification characteristics in the configured service, requests a larger MTU
 * and subscribes to notifications. Writes go to the command characteristic through the library's
 * request queue, and each notification goes to the BleNotifyResponse. The service UUID is read
 * during service discovery, so it must be set before connecting.
 */
package com.belderix.locklib.serviceiml;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.NonNull;

import com.pellerel.mylibra.utils.LogUtils;
import com.belderix.locklib.notification.BleNotifyResponse;
import com.belderix.locklib.notification.MxDataCallback;
import com.belderix.locklib.utils.BleLockCharacteristics;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.livedata.ObservableBleManager;

public class LockManager extends ObservableBleManager {
    /**
     * Assigned when the library checks services on connect, and null until then.
     */
    public BluetoothGatt mBluetoothGatt = null;
    private UUID servierUUid;
    private BleNotifyResponse response;
    private BluetoothGattCharacteristic commandCharacteristic;
    private BluetoothGattCharacteristic notifiCharacteristic;
    /**
     * Nordic notification handler.
     */
   private  DataReceivedCallback receivedCallback = (bluetoothDevice, data) -> {
        data.size();
        LogUtils.INSTANCE.debugInfo("底层数据接收" + data.toString());
     this.response.onNotify(this.servierUUid, BleLockCharacteristics.COMMAND_UUID, data);
    };

    /**
     * Sets the service response handler.
     *
     * @param response the service response callback.
     */
    public void setResponse(final BleNotifyResponse response) {
        this.response = response;
    }

    public LockManager(@NonNull Context context, BleNotifyResponse response, UUID servierUUid) {
        super(context);
        this.response = response;

        this.servierUUid = servierUUid;
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new MxBleManagerGattCallBack();
    }

    public int getMtuSize() {
        // Reserves 5 bytes of the negotiated MTU. With 517 granted the limit is 512, and with the
        // default 23 it is 18.
        return getMtu() - 5;
    }

    public void setServiceUUid(String servicUUid) {

        // UUID.fromString throws IllegalArgumentException on a malformed string, which leaves the
        // previous UUID in place.
        servierUUid = UUID.fromString(servicUUid);

    }

    public void writeData(Data data, @NonNull DataSentCallback dataSentCallback) {
        // Queued behind any pending requests such as MTU and notification setup; dataSentCallback
        // runs after the write completes.
        writeCharacteristic(commandCharacteristic, data).with(dataSentCallback).enqueue();
    }

    /**
     * BluetoothGatt callbacks object.
     */


    private class MxBleManagerGattCallBack extends BleManagerGattCallback {
        @Override
        protected boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
            mBluetoothGatt = gatt;
            // Returning false makes the library reject the device, so both characteristics must
            // exist in the configured service.
            BluetoothGattService service = gatt.getService(servierUUid);
            if (service != null) {
                notifiCharacteristic = service.getCharacteristic(BleLockCharacteristics.NOTIFICATION_UUID);
                commandCharacteristic = service.getCharacteristic(BleLockCharacteristics.COMMAND_UUID);
            }
            return notifiCharacteristic != null && commandCharacteristic != null;
        }

        @Override
        protected void onDeviceDisconnected() {

            // Cleared so that a later connection rediscovers them rather than reusing handles from
            // the old GATT session.
            notifiCharacteristic = null;
            commandCharacteristic = null;
        }

        @Override
        protected void onServicesInvalidated() {
            notifiCharacteristic = null;
            commandCharacteristic = null;
        }

        @Override
        protected void initialize() {
            super.initialize();
            // Asks for the largest ATT MTU, 517; getMtuSize later reads whatever value was
            // granted.
            requestMtu(517).with((device, mtu) -> {
            }).done(device -> LogUtils.INSTANCE.debugInfo("done")).fail((device, status) -> LogUtils.INSTANCE.debugInfo("" + status)
            ).enqueue();
            enableNotifications(notifiCharacteristic).enqueue();
            // Routes incoming notifications to receivedCallback, and the enableNotifications call
            // above makes the device start sending them.
            setNotificationCallback(notifiCharacteristic).with(receivedCallback);
        }
    }

    private MxDataCallback mxDataCallback = new MxDataCallback() {
        @Override
        public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
            super.onDataReceived(device, data);

        }

        @Override
        public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
            super.onDataSent(device, data);

        }
    };
}
