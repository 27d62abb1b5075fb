/*
 * Logs the result of one BLE write issued by BleConfigTask.sendData. Success and failure are only
 * logged under the task's tag and do not change the step flow.
 */
package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final  class WriteDataCallback implements MSCallback {
    public BleConfigTask task;
    public WriteDataCallback(BleConfigTask task) {
        this.task = task;
    }
    @Override
    public final void onComplete() {
        SlkLogger.logDebug(task.tag,"write data success");
    }
    @Override
    public final void onError(MSErrorMessage msg) {
        SlkLogger.logDebug(task.tag,"write data fail "+msg.getErrorMessage());
    }
}
