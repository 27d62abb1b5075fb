package com.belderix.module.apt.device_list_card_data_handler_info;

import com.belderix.mx_lib_router_api.core.IDeviceListCardDataHandlerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Test table in the card tables' form: series "RegistryTest" and its card handler.
 */
public class DeviceListCardDataFlag$$registry_test implements IDeviceListCardDataHandlerInfo {
  @Override
  public Map<String, String> loadClassName() {
    Map<String, String> classNameMap = new HashMap<>();
    // The key is the series "RegistryTest"; the handler is named as a string, with "$" before the
    // nested class.
    classNameMap.put("RegistryTest", "com.belderix.mx_lib_router_api.device_list_card_data_handler.DeviceListCardDataHandlerManagerTest$CardHandler");
    return classNameMap;
  }
}
