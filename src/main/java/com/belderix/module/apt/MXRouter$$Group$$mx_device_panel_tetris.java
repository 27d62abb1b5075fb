/*
 * Gives the router group mx_device_panel_tetris: one path-table class and one special flag naming
 * a route in the group.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_router_api.core.IMXRouterLoadGroup;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "mx_device_panel_tetris", from its module's @MXRouter annotations: its path table and special flags.
 */
public class MXRouter$$Group$$mx_device_panel_tetris implements IMXRouterLoadGroup {
  @Override
  public Map<String, Class<? extends IMXRouterLoadPath>> loadGroup() {
    // Each call builds a new one-entry map from the group name to its path class.
    Map<String, Class<? extends IMXRouterLoadPath>> groupMap = new HashMap<>();
    groupMap.put("mx_device_panel_tetris", MXRouter$$Path$$mx_device_panel_tetris.class);
    return groupMap;
  }

  @Override
  public Map<String, String> loadSpecialFlagMap() {
    Map<String, String> specialFlagMap = new HashMap<>();
    // Key "Tetris" maps to a route whose first segment is this group's name.
    specialFlagMap.put("Tetris", "/mx_device_panel_tetris/DevicePanel_Tetris_WaterHeaterActivity");
    return specialFlagMap;
  }
}
