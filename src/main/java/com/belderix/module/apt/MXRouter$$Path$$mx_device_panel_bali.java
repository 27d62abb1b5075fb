/*
 * Lists route group mx_device_panel_bali, mapping its one path to an Activity given by fully
 * qualified class name.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "mx_device_panel_bali": path to target Activity, named by class name.
 */
public class MXRouter$$Path$$mx_device_panel_bali implements IMXRouterLoadPath {
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // Lookups must use this exact string; HashMap keys match only on equal strings, so case or
    // slash differences miss.
    pathMap.put("/mx_device_panel_bali/DevicePanel_Bali_WaterHeaterActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_device_panel_bali.activity.DevicePanel_Bali_WaterHeaterActivity"));
    return pathMap;
  }
}
