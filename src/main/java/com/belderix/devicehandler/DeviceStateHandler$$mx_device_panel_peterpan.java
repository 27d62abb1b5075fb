/*
 * Writes one device key with its handler class name into the map from the caller.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_peterpan implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // Only the first letter of the key "Peterpan" is capitalised, and a lookup must match that.
    deviceStateHandlerMap.put("Peterpan", "com.belderix.mx_device_panel_peterpan.device_state_handler.Peterpan_DeviceStateHandler");
  }
}
