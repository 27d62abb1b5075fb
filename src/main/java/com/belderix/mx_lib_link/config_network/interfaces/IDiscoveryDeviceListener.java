package com.belderix.mx_lib_link.config_network.interfaces;

/**
 * discovery device listener.
 */
public interface IDiscoveryDeviceListener {
    /**
     * on found net device.
     */
    void onDiscoveryDeviceSuccess(String data);

    /**
     * on no device found.
     */
    void onDiscoveryDeviceFail();
}
