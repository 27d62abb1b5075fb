/*
 * Callback that hands a device name string to OnClickDeviceName.
 */
package com.belderix.mx_lib_base.listener;

public interface OnClickSureDeviceNameListener {

    void OnClickDeviceName(String deviceName);
}
