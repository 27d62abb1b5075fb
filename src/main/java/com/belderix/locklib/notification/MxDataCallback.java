/*
 * Abstract base for the Nordic BLE library's sent and received data callbacks; both default
 * handlers only log the payload read as a string from offset 1, skipping the first byte.
 */
package com.belderix.locklib.notification;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

public abstract class MxDataCallback implements DataSentCallback, DataReceivedCallback {
    @Override
    public void onDataReceived(@NonNull BluetoothDevice device,
                               @NonNull Data data) {
        Log.e("====onDataReceived", data.getStringValue(1));

    }


    @Override
    public void onDataSent(@NonNull BluetoothDevice device,
                           @NonNull Data data) {
        Log.e("====onDataSent", data.getStringValue(1));

    }
}
