/*
 * Registers two device keys in the caller's map, both pointing to the same handler class name.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_boxer implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // "BoxerLE" and "BoxerHE" map to an identical string, so a lookup for either returns the same
    // class name.
    deviceStateHandlerMap.put("BoxerLE", "com.belderix.mx_device_panel_boxer.device_state_handler.Boxer_LE_HE_DeviceStateHandler");
    deviceStateHandlerMap.put("BoxerHE", "com.belderix.mx_device_panel_boxer.device_state_handler.Boxer_LE_HE_DeviceStateHandler");
  }
}
