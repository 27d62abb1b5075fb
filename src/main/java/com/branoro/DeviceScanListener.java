/*
 * Completes a DeviceScanTask on the first result that passes its filter and has a serial not yet
 * in foundSns. It then clears running, cancels timeout message 1, unregisters from DeviceScanner,
 * and hands the result to the callback.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

public final class DeviceScanListener implements DeviceScanner.DeviceScanListener {
    public DeviceScanTask scanTask;

    public DeviceScanListener(DeviceScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public final void onDeviceScanned(MSDeviceScanResult result) {
        if (this.scanTask.running) {
            if (this.scanTask.filter == null || this.scanTask.filter.accept(result)) {
                if (!this.scanTask.foundSns.contains(result.getDeviceSN())) {
                    this.scanTask.foundSns.add(result.getDeviceSN());
                    this.scanTask.running = false;
                    this.scanTask.handler.removeMessages(1);
                    // The callback is read before unregistering. A null callback skips the report,
                    // but the scan still ends.
                    MSDataCallback<MSDeviceScanResult> callback = this.scanTask.callback;

                    DeviceScanner.INSTANCE.removeListener(this.scanTask.scanListener);

                    if (callback != null) {
                        callback.onComplete(result);
                    }

                }
            }
        }
    }
}
