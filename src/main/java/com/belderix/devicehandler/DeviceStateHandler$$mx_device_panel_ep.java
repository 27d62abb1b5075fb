/*
 * Adds one entry pairing a short device key with its handler class name.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_ep implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The key is "EP" in capitals, while the class name begins "Ep_".
    deviceStateHandlerMap.put("EP", "com.belderix.mx_device_panel_ep.device_state_handler.Ep_DeviceStateHandler");
  }
}
