/*
 * Adds one device key and its handler class name string to the caller's map.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_tetris implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The class name ends in Bali_DeviceStateHandler but lies in the tetris package, so it differs
    // from the value stored under "Bali".
    deviceStateHandlerMap.put("Tetris", "com.belderix.mx_device_panel_tetris.device_state_handler.Bali_DeviceStateHandler");
  }
}
