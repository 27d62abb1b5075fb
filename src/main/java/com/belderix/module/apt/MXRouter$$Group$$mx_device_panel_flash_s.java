/*
 * Gives the router group mx_device_panel_flash_s: one path-table class and one special flag naming
 * a route in the group.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_router_api.core.IMXRouterLoadGroup;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "mx_device_panel_flash_s", from its module's @MXRouter annotations: its path table and special flags.
 */
public class MXRouter$$Group$$mx_device_panel_flash_s implements IMXRouterLoadGroup {
  @Override
  public Map<String, Class<? extends IMXRouterLoadPath>> loadGroup() {
    // Each call builds a new one-entry map from the group name to its path class.
    Map<String, Class<? extends IMXRouterLoadPath>> groupMap = new HashMap<>();
    groupMap.put("mx_device_panel_flash_s", MXRouter$$Path$$mx_device_panel_flash_s.class);
    return groupMap;
  }

  @Override
  public Map<String, String> loadSpecialFlagMap() {
    Map<String, String> specialFlagMap = new HashMap<>();
    // Key "Flash_S" maps to a route whose first segment is this group's name.
    specialFlagMap.put("Flash_S", "/mx_device_panel_flash_s/Device_Panel_Flash_S_ElecHeaterFlashSActivity");
    return specialFlagMap;
  }
}
