/*
 * Registers route group pw_lib_webview, pointing the group name at its path-table class; no
 * special flags are defined.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_router_api.core.IMXRouterLoadGroup;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "pw_lib_webview", from its module's @MXRouter annotations: its path table and special flags.
 */
public class MXRouter$$Group$$pw_lib_webview implements IMXRouterLoadGroup {
  @Override
  public Map<String, Class<? extends IMXRouterLoadPath>> loadGroup() {
    // A fresh one-entry map each call; the value is the Class, so routes load only when an
    // instance is created.
    Map<String, Class<? extends IMXRouterLoadPath>> groupMap = new HashMap<>();
    groupMap.put("pw_lib_webview", MXRouter$$Path$$pw_lib_webview.class);
    return groupMap;
  }

  @Override
  public Map<String, String> loadSpecialFlagMap() {
    // An empty map, never null, is returned.
    Map<String, String> specialFlagMap = new HashMap<>();
    return specialFlagMap;
  }
}
