/*
 * Asks the remote device for its RSSI through the gatt of the holder's device, but only while that
 * device's connectionState is 2 and its gatt is non-null.
 */
package com.branoro;

import android.bluetooth.BluetoothGatt;

public final class RssiReadTask implements Runnable {

    public BleGattCallback holder;

    public RssiReadTask(BleGattCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        BaseBleDevice attached = holder.gattManager;
        int state = attached.connectionState;
        if (state == 2) {
            BluetoothGatt gatt = attached.gatt;
            if (gatt != null)
                gatt.readRemoteRssi();
        }
    }
}
