/*
 * No-argument callback that signals a Wi-Fi connection is already present.
 */
package com.belderix.mx_module_link.connectnet.listener;

public interface OnHasConnectWifiListener {
    void onHasConnectWifi();
}
