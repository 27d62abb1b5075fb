package network.config;

import android.text.TextUtils;
import android.os.SystemClock;

import com.belderix.qlink.MxQLinkManager;

/**
 * After the automatic join of the device hotspot failed: waits until the user has joined it by
 * hand, then tells the listener (which continues the run).
 */
public class HotspotSsidPoller implements Runnable {
    private final MxQLinkManager manager;
    private final String ssid;

    public HotspotSsidPoller(MxQLinkManager manager, String ssid) {
        this.manager = manager;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        // Blocks its thread and checks once a second; clearing autoReconnect elsewhere ends the
        // loop without a report.
        while (manager.autoReconnect) {
            if (TextUtils.equals(manager.getDeviceHotspotWiFiSSID(), ssid)) {
                // Both flags are set before the listener is called.
                MxQLinkManager.setAutoReconnect(manager, false);
                MxQLinkManager.setManualConnectSuccess(manager, true);
                if (manager.listener != null) {
                    manager.listener.onManualConntectDeviceHotspotSuccess();
                }
                return;
            }
            SystemClock.sleep(1000);
        }
    }
}
