/*
 * Runs hotspot pairing from a single shared instance. init stores the context, hotspot name,
 * pairing info, timeout and listener and builds a WifiHelper. startPairNet then clears any earlier
 * run, starts a PairTimer with the timeout and asks WifiHelper to join the hotspot. A PairService
 * starts only once the hotspot is joined. destroy stops the timer and the service; disconnectAp
 * stops the service and leaves the hotspot.
 */
package com.belderix.mx_module_link.connectnet.wifi;

import android.content.Context;

import com.belderix.mx_module_link.connectnet.bean.PairInfo;

/**
 * Hotspot ("mix") pairing of a new device: joins the device's hotspot, hands it the home Wi-Fi
 * through {@link PairService}, and gives up when the time is over.
 */
public class WifiConfigUtil {

    private static final WifiConfigUtil INSTANCE = new WifiConfigUtil();

    private Context context;
    private String hotspotName;
    private PairInfo info;
    private long timeoutMs;
    private PairStatusListener listener;
    private WifiHelper wifiHelper;
    private PairTimer timer;
    private PairService service;

    public static WifiConfigUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String hotspotName, PairInfo info, long timeoutMs,
                     PairStatusListener listener) {
        // The application context is kept so the long-lived singleton does not hold on to a
        // screen.
        this.context = context.getApplicationContext();
        this.hotspotName = hotspotName;
        this.info = info;
        this.timeoutMs = timeoutMs;
        this.listener = listener;
        this.wifiHelper = new WifiHelper(this.context);
    }

    public void startPairNet() {
        // Clearing first means a repeated call leaves one timer and at most one service from this
        // class running.
        destroy();
        // The timer gets this instance and the listener, so it can act on the pairing and report
        // to the screen.
        timer = new PairTimer(this, timeoutMs, 1000, listener);
        timer.start();
        wifiHelper.connectHotspot(hotspotName, new WifiHelper.HotspotListener() {
            @Override
            public void onConnected(String mac) {
                listener.onConnectedHotspot(mac);
                // The service is created only after the hotspot is joined; a destroy before that
                // finds no service to stop.
                service = new PairService(context, hotspotName, wifiHelper, info, listener);
                service.start();
            }

            @Override
            public void onFailed(String reason) {
                listener.onConnectHotspotFail(reason);
            }
        });
    }

    /** Leaves the device's hotspot (when the time is over). */
    public void disconnectAp() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        if (wifiHelper != null) {
            wifiHelper.disableConnectAp(hotspotName);
        }
    }

    /**
     * Leaves the hotspot connection and the init values in place; only disconnectAp asks
     * WifiHelper to leave the hotspot.
     */
    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (service != null) {
            service.destroy();
            service = null;
        }
    }
}
