/*
 * Registers two device keys in the caller's map, both mapped to one handler class name.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_kingkong implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // "KingKong" and "KingKongLE" get identical values, so changing the class name means editing
    // both lines.
    deviceStateHandlerMap.put("KingKong", "com.belderix.mx_device_panel_kingkong.device_state_handler.Kingkong_DeviceStateHandler");
    deviceStateHandlerMap.put("KingKongLE", "com.belderix.mx_device_panel_kingkong.device_state_handler.Kingkong_DeviceStateHandler");
  }
}
