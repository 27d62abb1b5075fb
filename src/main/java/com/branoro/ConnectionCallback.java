/*
 * Feeds a connection step's result back to its BaseBleDevice: an error hands the device to
 * BaseBleDevice.retryConnect, and completion reports success with the device's gatt to its
 * bleInfoCallback when one is set.
 */
package com.branoro;

import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ConnectionCallback implements MSCallback {

    public BaseBleDevice connection;

    public ConnectionCallback(BaseBleDevice connection) {
        this.connection = connection;
    }

    @Override
    public final void onError(MSErrorMessage msErrorMessage) {
        BaseBleDevice.retryConnect(connection);
    }

    @Override
    public final void onComplete() {
        BaseBleDevice care = connection;
        MSBleInfoCallback callback = care.bleInfoCallback;
        if (callback != null)
            callback.connectSuccess(care.gatt);
    }
}
