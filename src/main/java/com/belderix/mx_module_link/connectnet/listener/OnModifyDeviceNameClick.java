package com.belderix.mx_module_link.connectnet.listener;

/**
 * Callback that passes a device name plus a boolean update flag.
 */
public interface OnModifyDeviceNameClick {
    void OnUpdateName(String deviceName, boolean isUpdate);
}
