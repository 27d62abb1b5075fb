/*
 * Receives the AP-scan outcome for a ScanTask. A scan result finishes the scan, while a failure
 * ends it only once the WanDeviceFinder search has also failed.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

// AP 扫描
public final class ScanResultCallback implements MSDataCallback {
    public ScanTask owner;

    public ScanResultCallback(ScanTask task) {
        this.owner = task;
    }

    @Override
    public final void onComplete(Object data) {
        MSDeviceScanResult result = (MSDeviceScanResult) data;
        if (this.owner.running) {
            ScanTask.stopRunning(this.owner);
            ScanTask.finishWithResult(this.owner, result);
        }

    }

    @Override
    public final void onError(MSErrorMessage message) {
        if (this.owner.running) {
            // Bit 16 marks the AP scan as failed; state reaches 17 only when bit 1 is already set.
            owner.state =  (byte) (owner.state | 16);
            if (owner.state == 17) {
                owner.running = false;
                ScanTask.finishWithError(this.owner, new MSErrorMessage(-1, "Timeout"));
            }
        }

    }
}
