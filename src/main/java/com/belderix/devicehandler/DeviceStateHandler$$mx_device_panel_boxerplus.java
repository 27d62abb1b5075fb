/*
 * Puts a single device key into the caller's map with its handler class name as the value.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_boxerplus implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The key "Boxer_plus" differs from the package segment "boxerplus", and map lookups go by the
    // key string.
    deviceStateHandlerMap.put("Boxer_plus", "com.belderix.mx_device_panel_boxerplus.device_state_handler.BoxerPlus_DeviceStateHandler");
  }
}
