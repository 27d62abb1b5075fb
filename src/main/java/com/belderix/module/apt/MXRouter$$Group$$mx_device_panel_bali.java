/*
 * Gives the router group mx_device_panel_bali: one path-table class and one special flag naming a
 * route in the group.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_router_api.core.IMXRouterLoadGroup;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "mx_device_panel_bali", from its module's @MXRouter annotations: its path table and special flags.
 */
public class MXRouter$$Group$$mx_device_panel_bali implements IMXRouterLoadGroup {
  @Override
  public Map<String, Class<? extends IMXRouterLoadPath>> loadGroup() {
    // Each call returns a new map with a single entry, this group's path class.
    Map<String, Class<? extends IMXRouterLoadPath>> groupMap = new HashMap<>();
    groupMap.put("mx_device_panel_bali", MXRouter$$Path$$mx_device_panel_bali.class);
    return groupMap;
  }

  @Override
  public Map<String, String> loadSpecialFlagMap() {
    Map<String, String> specialFlagMap = new HashMap<>();
    // Key "Bali" points to a full route whose first segment matches the group name.
    specialFlagMap.put("Bali", "/mx_device_panel_bali/DevicePanel_Bali_WaterHeaterActivity");
    return specialFlagMap;
  }
}
