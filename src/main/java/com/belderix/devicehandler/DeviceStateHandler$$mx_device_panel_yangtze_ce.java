/*
 * Records one device key with its handler class name in the caller's map.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_yangtze_ce implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // "YangtzeCE" is one of several Yangtze keys, and each registrar adds only its own.
    deviceStateHandlerMap.put("YangtzeCE", "com.belderix.mx_device_panel_yangtze_ce.device_state_handler.YangtzeCE_DeviceStateHandler");
  }
}
