/*
 * Writes one device key and its handler class name string into the caller's map.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_yangtze_rfid implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The key "Yangtze_RFID" has an upper-case suffix, while the class name spells it "Rfid".
    deviceStateHandlerMap.put("Yangtze_RFID", "com.belderix.mx_device_panel_yangtze_rfid.device_state_handler.Yangtze_Rfid_DeviceStateHandler");
  }
}
