/*
 * Gives two device-list keys, "BoxerHE" and "BoxerLE", each its own card data handler class name
 * within one package. loadClassName returns a new map per call. Keys match whole strings, so
 * "Boxer" alone finds neither entry.
 */
package com.belderix.module.apt.device_list_card_data_handler_info;

import com.belderix.mx_lib_router_api.core.IDeviceListCardDataHandlerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Device list card handlers of mx_device_panel_boxer, from its @DeviceListCardDataFlag annotations.
 */
public class DeviceListCardDataFlag$$mx_device_panel_boxer implements IDeviceListCardDataHandlerInfo {
  @Override
  public Map<String, String> loadClassName() {
    Map<String, String> classNameMap = new HashMap<>();
    classNameMap.put("BoxerHE", "com.belderix.mx_device_panel_boxer.device_state_handler.Boxer_HE_DeviceListCardDataHandler");
    classNameMap.put("BoxerLE", "com.belderix.mx_device_panel_boxer.device_state_handler.Boxer_LE_DeviceListCardDataHandler");
    return classNameMap;
  }
}
