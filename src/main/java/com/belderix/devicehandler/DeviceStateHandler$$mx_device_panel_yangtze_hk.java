/*
 * Puts one device key and its handler class name into the supplied map.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_yangtze_hk implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // This key uses an underscore, "Yangtze_HK", unlike "YangtzeCE" and "YangtzeLE".
    deviceStateHandlerMap.put("Yangtze_HK", "com.belderix.mx_device_panel_yangtze_hk.device_state_handler.Yangtze_HK_DeviceStateHandler");
  }
}
