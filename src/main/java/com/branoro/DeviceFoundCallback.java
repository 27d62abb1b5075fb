/*
 * Receives the WanDeviceFinder search outcome for a ScanTask. A found device finishes the scan
 * with that device, while a failure ends the scan only once the AP scan has also failed.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class DeviceFoundCallback implements MSDataCallback {
    public ScanTask owner;

    public DeviceFoundCallback(ScanTask task) {
        this.owner = task;
    }

    @Override
    public final void onComplete(Object data) {
        MSDevice device = (MSDevice) data;
        if (this.owner.running) {
            ScanTask.stopRunning(this.owner);
            ScanTask.finishWithResult(this.owner, device);
        }

    }

    @Override
    public final void onError(MSErrorMessage message) {
        if (this.owner.running) {
            if (this.owner.apTask != null) {
                // Bit 1 marks this search as failed. With no AP scan, state jumps straight to 17,
                // so 17 means both searches failed; for example, 16 after an AP failure plus 1
                // gives 17.
                this.owner.state = (byte) (this.owner.state | 1);
            } else {
                this.owner.state = 17;
            }

            if (this.owner.state == 17) {
                this.owner.running = false;
                ScanTask.finishWithError(this.owner, new MSErrorMessage(-1, "Timeout"));
            }
        }

    }
}
