/*
 * Starts an ApConfigTask scan: it clears stopped, records startTime, registers a fresh
 * WifiScanReceiver for scan-result broadcasts, and posts the first tick.
 */
package com.branoro;

import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;

public final class ApScanStarter implements Runnable {
    public ApConfigTask task;

    public ApScanStarter(ApConfigTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.stopped = false;
        this.task.startTime = System.currentTimeMillis();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        this.task.receiver = this.task.new WifiScanReceiver();

        if (Build.VERSION.SDK_INT >= 33) {
            this.task.context.registerReceiver(this.task.receiver, intentFilter, 2);
        } else {
            this.task.context.registerReceiver(this.task.receiver, intentFilter);
        }

        // The first tick is posted last, after startTime and the receiver are set. ApScanHandler
        // measures its timeout from startTime, and results need the receiver to be heard.
        this.task.handler.sendEmptyMessage(0);
    }
}
