/*
 * Writes a single device key with its state handler class name into the supplied map.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_flash_s implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The key and the class name differ in case after the underscore: "Flash_S" against "Flash_s".
    deviceStateHandlerMap.put("Flash_S", "com.belderix.mx_device_panel_flash_s.device_state_handler.Flash_s_DeviceStateHandler");
  }
}
