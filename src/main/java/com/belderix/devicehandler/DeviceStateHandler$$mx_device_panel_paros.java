/*
 * Registers two device keys in the caller's map, each pointing to a different handler class name.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_paros implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // "ParosLE" and "Paros" are distinct keys with distinct class names, so they are not variants
    // of one entry.
    deviceStateHandlerMap.put("ParosLE", "com.belderix.mx_device_panel_paros.device_state_handler.ParosLE_DeviceStateHandler");
    deviceStateHandlerMap.put("Paros", "com.belderix.mx_device_panel_paros.device_state_handler.Paros_DeviceStateHandler");
  }
}
