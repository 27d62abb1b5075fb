/*
 * Adds four device keys to the caller's map, each paired with its own handler class name.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_mxbridge implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // These class names sit under a dsbridge.ui.panel.device path, with one subpackage per device.
    deviceStateHandlerMap.put("Ocean", "com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.ocean.Ocean_DeviceStateHandler");
    deviceStateHandlerMap.put("Cube", "com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.cube.Cube_DeviceStateHandler");
    deviceStateHandlerMap.put("KingKongPro", "com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.kingkongpro.KingKongPro_DeviceStateHandler");
    // The four puts are independent, and their order would matter only if two of them shared a
    // key.
    deviceStateHandlerMap.put("HuangHe", "com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.huanghe.HuangHe_DeviceStateHandler");
  }
}
