/*
 * Watches Wi-Fi scan results for an access point whose SSID matches ssid, either exactly or with a
 * trailing "_xxxx" that stands for any four characters. ApScanStarter registers a WifiScanReceiver
 * and starts a one-second tick. ApScanHandler uses that tick to start scans until timeoutMs has
 * passed since startTime, and the receiver checks each batch of results. All three share this
 * object's public fields. stop() ends both paths by unregistering the receiver and dropping
 * pending ticks.
 */
package com.branoro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class ApConfigTask {
    public Context context;
    public String ssid;
    public ApConfigCallback callback;
    public long timeoutMs;
    public long startTime;
    public boolean stopped;
    public WifiScanReceiver receiver;
    public Handler handler;
    public long lastScanTime;
    public WifiManager wifiManager;
    public int scanIntervalMs;

    public ApConfigTask(Context context, String ssid, ApConfigCallback callback) {
        this.wifiManager = null;
        this.stopped = false;
        // Messages go to ApScanHandler; Handler(Callback) binds to the looper of the thread that
        // builds the task.
        this.handler = new Handler(new ApScanHandler(this));
        this.callback = callback;
        this.ssid = ssid;
        Context appContext;
        this.context = (appContext = context.getApplicationContext());
        // From API 28 on, scans are throttled to one per 7 s. The 1.5 s stored for older levels is
        // not consulted there, because ApScanHandler scans on every tick below API 28.
        this.scanIntervalMs = Build.VERSION.SDK_INT < 28 ? 1500 : 7000;
        this.timeoutMs = 50000L;

        this.wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The stopped flag makes repeat calls no-ops until ApScanStarter clears it. Passing null to
     * removeCallbacksAndMessages removes every pending tick, which ends the scan loop.
     */
    public final void stop() {
        if (!this.stopped) {
            this.stopped = true;
            if (this.receiver != null) {
                this.context.unregisterReceiver(this.receiver);
                this.receiver = null;
            }

            this.handler.removeCallbacksAndMessages((Object) null);
        }

    }

    // CRC-16 with polynomial 0x1021, returned low byte first
    public static byte[] crc16(byte[] data) {
        int crc = 0;

        for (int i = 0; i < data.length; ++i) {
            // Each byte is folded into the high half. Sign extension of a negative byte only sets
            // bits above bit 15, which shifting never brings down and the final mask clears.
            // Example: {0x01} gives 0x0100; seven shifts reach 0x8000, and the eighth overflows
            // and XORs to 0x1021, returned as {0x21, 0x10}.
            crc ^= data[i] << 8;
            for (int bit = 0; bit < 8; bit++) {
                int highBit = 0x8000 & crc;
                crc <<= 1;
                if (highBit != 0) {
                    crc ^= 0x1021;
                }
            }
        }

        crc &= 0xffff;
        return new byte[]{(byte) crc, (byte) (crc >> 8)};
    }


    public interface ApConfigCallback {
    }

    public final class WifiScanReceiver extends BroadcastReceiver {
        public ApConfigTask outer = ApConfigTask.this;


        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                List<ScanResult> scanResults = this.outer.wifiManager.getScanResults();

                if (this.outer.ssid == null) {
                    return;
                }

                // In wildcard mode the target becomes a regex: "net_xxxx" turns into "net_....".
                // String.matches accepts it only for a whole SSID such as "net_a1b2", not
                // "net_a1b".
                String mSSID2 = this.outer.ssid.toLowerCase().replace("_xxxx", "_....");

                ScanResult ap = null;

                Iterator iterator = scanResults.iterator();

                while (true) {
                    ScanResult scanResult;
                    while (iterator.hasNext()) {
                        scanResult = (ScanResult) iterator.next();

                        // Wildcard matches keep the strongest signal across the whole list; an
                        // exact, case-insensitive match is taken at once.
                        if (this.outer.ssid.endsWith("_xxxx")) {

                            if (scanResult.SSID.toLowerCase().matches(mSSID2)) {
                                if (ap == null || scanResult.level > ap.level) {
                                    ap = scanResult;
                                }
                            }
                        } else if (scanResult.SSID.equalsIgnoreCase(this.outer.ssid)) {
                            Log.i("ScanWifiSSID", "onSuccess mSSID:" + this.outer.ssid + " SSID:" + scanResult.SSID);
                            ap = scanResult;
                            break;
                        }
                    }

                    // The outer while(true) always ends after one pass. On a match the scan is
                    // stopped before the callback is notified through onRediscoverTimeout.
                    if (ap != null) {
                        this.outer.stop();
                        RediscoverTimeoutListener rediscoverTimeoutListener = (RediscoverTimeoutListener) this.outer.callback;
                        rediscoverTimeoutListener.onRediscoverTimeout();

                    }
                    break;
                }
            } catch (SecurityException e) {
                // If reading scan results throws a SecurityException, the scan is stopped rather
                // than left to run.
                e.printStackTrace();
                this.outer.stop();

                SlkLogger.logError("DeviceApConfigTask", "90秒内没重新发现AP");

            }

        }
    }
}
