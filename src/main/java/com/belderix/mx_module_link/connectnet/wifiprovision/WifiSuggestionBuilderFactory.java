/*
 * Returns a new Android WifiNetworkSuggestion.Builder on every call, so callers that configure
 * network suggestions never share one builder's state.
 */
package com.belderix.mx_module_link.connectnet.wifiprovision;

import android.net.wifi.WifiNetworkSuggestion;

/**
 * Wifi suggestion 构造工厂
 */
public final class WifiSuggestionBuilderFactory {
    public static WifiNetworkSuggestion.Builder createSuggestionBuilder() {
        return new WifiNetworkSuggestion.Builder();
    }
}
