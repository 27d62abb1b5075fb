/*
 * Puts one device key and its handler class name into the supplied map.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_maria_ce implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The key "MariaCE" has no separator, while the package segment is "maria_ce".
    deviceStateHandlerMap.put("MariaCE", "com.belderix.mx_device_panel_maria_ce.device_state_handler.MariaCE_DeviceStateHandler");
  }
}
