/*
 * Adds one entry to the passed-in map: a device key and the class name string of its handler.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_boxer_rfid implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The key keeps its underscore and capitals, so a lookup must match "Boxer_RFID" exactly.
    deviceStateHandlerMap.put("Boxer_RFID", "com.belderix.mx_device_panel_boxer_rfid.device_state_handler.Boxer_Rfid_DeviceStateHandler");
  }
}
