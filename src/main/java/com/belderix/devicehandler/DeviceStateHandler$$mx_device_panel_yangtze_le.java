/*
 * Adds a single device key with its state handler class name to the given map.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_yangtze_le implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The key ends in "LE" in capitals, while the class name uses "Le".
    deviceStateHandlerMap.put("YangtzeLE", "com.belderix.mx_device_panel_yangtze_le.device_state_handler.YangtzeLe_DeviceStateHandler");
  }
}
