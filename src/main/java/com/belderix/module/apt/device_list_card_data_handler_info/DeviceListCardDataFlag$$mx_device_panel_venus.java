/*
 * Returns a fresh single-entry map from the device-list key "Venus" to the fully qualified class
 * name of its card data handler in this module.
 */
package com.belderix.module.apt.device_list_card_data_handler_info;

import com.belderix.mx_lib_router_api.core.IDeviceListCardDataHandlerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Device list card handlers of mx_device_panel_venus, from its @DeviceListCardDataFlag annotations.
 */
public class DeviceListCardDataFlag$$mx_device_panel_venus implements IDeviceListCardDataHandlerInfo {
  @Override
  public Map<String, String> loadClassName() {
    Map<String, String> classNameMap = new HashMap<>();
    classNameMap.put("Venus", "com.belderix.mx_device_panel_venus.device_state_handler.Venus_DeviceListCardDataHandler");
    return classNameMap;
  }
}
