/*
 * Relays Wi-Fi network request outcomes from the system to whatever callback the owning
 * WifiConnector holds at that moment. Availability and unavailability are logged and forwarded
 * when that callback is non-null; capability changes are only logged, and loss reaches only the
 * base class.
 */
package com.branoro;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public WifiConnector connector;

    public WifiNetworkCallback(WifiConnector connector) {
        super();
        this.connector = connector;
    }

    @Override
    public final void onAvailable(Network network) {
        SlkLogger.logDebug("WiFiConnector", "android Q连接成功");
        super.onAvailable(network);
        // Read on each event, so replacing or clearing the connector's callback affects later
        // events; a null callback drops the event.
        ConnectivityManager.NetworkCallback networkCallback = this.connector.callback;
        if (networkCallback != null) {
            networkCallback.onAvailable(network);
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (networkCapabilities != null) {
            SlkLogger.logDebug("WiFiConnector", "networkCapabilities = " + networkCapabilities);
        }
    }

    @Override
    public final void onLost(Network network) {
        // Loss is not forwarded to the connector's callback.
        super.onLost(network);
    }

    @Override
    public final void onUnavailable() {
        SlkLogger.logDebug("WiFiConnector", "android Q连接失败，但是我不提示");
        super.onUnavailable();
        ConnectivityManager.NetworkCallback networkCallback = this.connector.callback;
        if (networkCallback != null) {
            networkCallback.onUnavailable();
        }
    }
}
