/*
 * A broadcast receiver that releases the latch held by its enabler when the Wi-Fi state broadcast
 * reports enabled.
 */
package com.branoro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/** Ends WifiEnabler's wait once Wi-Fi reports that it is on. */
public final class WifiStateReceiver extends BroadcastReceiver {
    public final WifiEnabler enabler;

    public WifiStateReceiver(WifiEnabler enabler) {
        this.enabler = enabler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing state extra reads as -1, and other states such as enabling are ignored, so the
        // wait goes on.
        if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_ENABLED) {
            enabler.latch.countDown();
        }
    }
}
