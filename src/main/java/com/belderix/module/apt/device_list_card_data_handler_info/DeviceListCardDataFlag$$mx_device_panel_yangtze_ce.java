/*
 * Maps the key "YangtzeCE" to its card data handler's fully qualified class name. Being a
 * whole-string key, it is kept apart from the other Yangtze keys. The map is new per call.
 */
package com.belderix.module.apt.device_list_card_data_handler_info;

import com.belderix.mx_lib_router_api.core.IDeviceListCardDataHandlerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Device list card handlers of mx_device_panel_yangtze_ce, from its @DeviceListCardDataFlag annotations.
 */
public class DeviceListCardDataFlag$$mx_device_panel_yangtze_ce implements IDeviceListCardDataHandlerInfo {
  @Override
  public Map<String, String> loadClassName() {
    Map<String, String> classNameMap = new HashMap<>();
    classNameMap.put("YangtzeCE", "com.belderix.mx_device_panel_yangtze_ce.device_state_handler.YangtzeCE_DeviceListCardDataHandler");
    return classNameMap;
  }
}
