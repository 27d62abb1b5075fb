/*
 * Waits for a local device scan to report a device, with a timeout. run() registers scanListener
 * with the shared DeviceScanner, in the tertiary list in broadcast mode or in the primary and
 * secondary lists otherwise. It then starts scanning and posts timeout message 1.
 * DeviceScanListener ends the scan on its first accepted result; otherwise onMessage reports a -1
 * timeout error once timeoutMs has passed.
 */
package com.branoro;

import android.content.Context;
import android.os.Message;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSErrorCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class DeviceScanTask extends MessageRunnable {
    /**
     * One listener instance is kept so that the same object can later be removed from
     * DeviceScanner.
     */
    public DeviceScanner.DeviceScanListener scanListener = new DeviceScanListener(this);
    public int timeoutMs = 30000;
    public Context context;
    public boolean broadcastMode;
    /**
     * Serials already reported. While it is non-empty, the timeout raises no error.
     */
    public volatile List<String> foundSns = new CopyOnWriteArrayList<>();
    public volatile boolean running;
    public volatile MSDataCallback<MSDeviceScanResult> callback;
    /**
     * Optional result filter; null accepts every result.
     */
    public ScanFilter2 filter;

    public final DeviceScanTask setBroadcastMode(boolean broadcastMode) {
        this.broadcastMode = broadcastMode;
        return this;
    }

    @Override
    public final boolean onMessage(Message msg) {
        // The timeout raises an error only when no device was found. stop() nulls the callback, so
        // a stopped task's timeout reports nothing.
        if (msg.what == 1 && this.foundSns.size() == 0) {
            this.running = false;
            MSErrorMessage errorMessage = new MSErrorMessage(-1, "Scan MideaDevice timeout!", (JSONObject) null);
            MSErrorCallback errorListener = this.callback;

            DeviceScanner.INSTANCE.removeListener(this.scanListener);

            if (errorListener != null) {
                errorListener.onError(errorMessage);
            }

        }
        return true;
    }

    @Override
    public final void run() {
        this.running = true;
        if (this.broadcastMode) {
            DeviceScanner scanner = DeviceScanner.INSTANCE;
            DeviceScanner.DeviceScanListener listener = this.scanListener;
            // Listener registration and the scan-interval update happen under the scanner's lock.
            synchronized (scanner) {
                if (listener != null) {
                    scanner.tertiaryListeners.add(listener);
                    scanner.updateScanInterval();
                }
            }
            scanner.startScan(this.context, true);
        } else {
            DeviceScanner scanner = DeviceScanner.INSTANCE;
            DeviceScanner.DeviceScanListener listener = this.scanListener;
            synchronized (scanner) {
                if (listener != null) {
                    scanner.primaryListeners.add(listener);
                    scanner.secondaryListeners.add(listener);
                    scanner.updateScanInterval();
                }
            }
            Context context = this.context;
            synchronized (scanner) {
                scanner.startScan(context, false);
            }
        }

        // The timeout is posted after scanning starts; it is 30 s unless timeoutMs is changed.
        this.handler.sendEmptyMessageDelayed(1, (long) this.timeoutMs);
    }

    public final boolean stop() {
        DeviceScanner.INSTANCE.removeListener(this.scanListener);
        this.running = false;
        this.callback = null;
        return true;
    }

    public interface ScanFilter2 {
        boolean accept(MSDeviceScanResult deviceScanResult);
    }

}
