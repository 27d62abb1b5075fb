/*
 * Registers route group mx_device_panel_yangtze_rfid with the router: loadGroup names the class
 * holding this group's path table, and loadSpecialFlagMap links one flag string to a route path
 * inside that table.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_router_api.core.IMXRouterLoadGroup;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "mx_device_panel_yangtze_rfid", from its module's @MXRouter annotations: its path table and special flags.
 */
public class MXRouter$$Group$$mx_device_panel_yangtze_rfid implements IMXRouterLoadGroup {
  @Override
  public Map<String, Class<? extends IMXRouterLoadPath>> loadGroup() {
    // A fresh HashMap is built on every call, so a caller that changes the returned map does not
    // affect later calls.
    Map<String, Class<? extends IMXRouterLoadPath>> groupMap = new HashMap<>();
    groupMap.put("mx_device_panel_yangtze_rfid", MXRouter$$Path$$mx_device_panel_yangtze_rfid.class);
    return groupMap;
  }

  @Override
  public Map<String, String> loadSpecialFlagMap() {
    Map<String, String> specialFlagMap = new HashMap<>();
    // The value must equal a key in MXRouter$$Path$$mx_device_panel_yangtze_rfid.loadPath
    // character for character, or the flag points at no route.
    specialFlagMap.put("Yangtze_RFID", "/mx_device_panel_yangtze_rfid/DevicePanel_Yangtze_Rfid_DrinkingMachineActivity");
    return specialFlagMap;
  }
}
