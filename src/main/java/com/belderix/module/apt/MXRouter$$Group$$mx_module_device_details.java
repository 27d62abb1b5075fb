/*
 * Registers route group mx_module_device_details, pointing the group name at the class that holds
 * its three device-detail routes; it has no special flags.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_router_api.core.IMXRouterLoadGroup;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "mx_module_device_details", from its module's @MXRouter annotations: its path table and special flags.
 */
public class MXRouter$$Group$$mx_module_device_details implements IMXRouterLoadGroup {
  @Override
  public Map<String, Class<? extends IMXRouterLoadPath>> loadGroup() {
    // Each call builds a new map; the key equals the first segment of every path in
    // MXRouter$$Path$$mx_module_device_details.
    Map<String, Class<? extends IMXRouterLoadPath>> groupMap = new HashMap<>();
    groupMap.put("mx_module_device_details", MXRouter$$Path$$mx_module_device_details.class);
    return groupMap;
  }

  @Override
  public Map<String, String> loadSpecialFlagMap() {
    // Empty rather than null: this group adds no flags.
    Map<String, String> specialFlagMap = new HashMap<>();
    return specialFlagMap;
  }
}
