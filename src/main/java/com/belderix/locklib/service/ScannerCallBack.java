package com.belderix.locklib.service;

import com.belderix.locklib.entity.DiscoveredBluetoothDevice;
import com.belderix.locklib.utils.Code;

import java.util.List;

/**
 * Results of a scan: every device found so far, the one device looked for, or why the scan ended.
 */
public interface ScannerCallBack {
    void callDevices(List<DiscoveredBluetoothDevice> devices);

    void callDevice(DiscoveredBluetoothDevice device);

    void onErro(Code code);
}
