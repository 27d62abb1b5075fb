/*
 * Stores one device key paired with its handler class name in the map it receives.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_zhujiang implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // The key is "ZhuJiang" with an inner capital, so a lookup must match that case.
    deviceStateHandlerMap.put("ZhuJiang", "com.belderix.mx_device_panel_zhujiang.device_state_handler.ZhuJiang_DeviceStateHandler");
  }
}
