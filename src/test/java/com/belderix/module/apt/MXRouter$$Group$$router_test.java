/*
 * Supplies a router group table. loadGroup maps the group router_test to the class that holds its
 * paths. loadSpecialFlagMap maps the flag RouterTest to /router_test/TargetActivity, the path that
 * this group's path class declares.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_router_api.core.IMXRouterLoadGroup;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Test route group in the tables' form: one Activity route with a special flag.
 */
public class MXRouter$$Group$$router_test implements IMXRouterLoadGroup {
  @Override
  public Map<String, Class<? extends IMXRouterLoadPath>> loadGroup() {
    Map<String, Class<? extends IMXRouterLoadPath>> groupMap = new HashMap<>();
    groupMap.put("router_test", MXRouter$$Path$$router_test.class);
    return groupMap;
  }

  @Override
  public Map<String, String> loadSpecialFlagMap() {
    Map<String, String> specialFlagMap = new HashMap<>();
    specialFlagMap.put("RouterTest", "/router_test/TargetActivity");
    return specialFlagMap;
  }
}
