/*
 * Routes BLE connection events to the owning BleConfigTask, and ignores them once the task is no
 * longer running. A failed connection becomes a configuration failure with its own error code. A
 * successful one attaches the task's data listener to the connected device and calls onStart. RSSI
 * changes are relayed to the progress callback on the main handler. Write and receive
 * notifications are empty here, because incoming data reaches the task through the listener added
 * on connect.
 */
package com.branoro;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;

import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final  class BleConfigCallback extends MSBleInfoCallback {
    public BleConfigTask task;
    public BleConfigCallback(BleConfigTask task) {
        this.task = task;
    }
    @Override
    public final void connectFail(MSErrorMessage msErrorMessage) {
        SlkLogger.logInfo(task.tag,"连接失败了"+ task.isRunning());
        if (task.isRunning()) {
            int errCode;
            String tip;
            // Maps the library's failure codes: 1001 becomes 4051, 1002 becomes 4052, and any
            // other code becomes 4050 with a generic hint as the tip.
            if (msErrorMessage.getErrorCode() == 1001) {
                errCode = 4051;
                tip = "check private key fail";
            } else if (msErrorMessage.getErrorCode() == 1002) {
                errCode = 4052;
                tip = "check public key fail";
            } else {
                errCode = 4050;
                tip = "请靠近设备一点";
            }
            // onConfigFailed reports a non-resumable error, so the task moves to the error state
            // and is released.
            task.onConfigFailed(errCode, tip);
        }
    }

    @Override
    public final void connectSuccess(BluetoothGatt gatt) {
        if (task.isRunning()) {
            SlkLogger.logError(task.tag,"isRunning is running");
            // The connected device is looked up by the same scan info used to connect and cast to
            // BleDevice.
            task.bleDevice = (BleDevice) BleConnectionManager.getInstance().getConnectedDevice(task.bleConfigParams.getMsBleScanInfo());
            SlkLogger.logError(task.tag,"isRunning is running "+task.bleDevice);
            // The listener is attached before onStart, so data that arrives once the subclass
            // starts its protocol is forwarded to onBleData.
            task.bleDevice.listeners.add(task.dataListener);
            task.onStart();
        } else {
            SlkLogger.logError(task.tag,"isRunning is null");
        }
    }
    @Override
    public final void onWriteDataNotify(String deviceName, byte[] data, boolean result) {

    }
    @Override
    public  final  void onRssiChange(int rssi) {
        // Callback and handler are read once here, and the posted runnable checks the captured
        // callback for null before using it.
        MSProgressCallback<MSDevice, MSDeviceConfigStep> callback = task.progressCallback;
        Handler handler = task.mainHandler;
        if (handler != null) {
            handler.post(()->{
                if (callback!= null) {
                    callback.onRssiChange(rssi);
                }
            });
        }
    }
    @Override
    public final void onReciverData(String deviceName, byte[] data) {

    }

}
