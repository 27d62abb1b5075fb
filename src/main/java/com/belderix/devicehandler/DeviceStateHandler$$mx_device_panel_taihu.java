/*
 * Puts a single device key with its handler class name into the given map.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_taihu implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The key is "TaiHu" with an inner capital, so "Taihu" would not match it.
    deviceStateHandlerMap.put("TaiHu", "com.belderix.mx_device_panel_taihu.device_state_handler.TaiHu_DeviceStateHandler");
  }
}
