/*
 * Broadcast receiver that reads the adapter state extra from each intent: STATE_ON calls
 * onSuccess, STATE_OFF calls onFailure, and any other value, including the ERROR default for a
 * missing extra, calls nothing. Nothing stops it after the first result, so each later on or off
 * broadcast reaches the handle again.
 */
package com.branoro.iot.msmart.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.BleManager;

/**
 * Waits for the Bluetooth adapter to turn on or off after the SDK asked to enable it, and tells the
 * handle which way it went.
 */
public class MSBluetoothListenerReceiver extends BroadcastReceiver {
    private final BleManager.BleHandle handle;

    public MSBluetoothListenerReceiver(BleManager.BleHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            handle.onSuccess();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            handle.onFailure();
        }
    }
}
