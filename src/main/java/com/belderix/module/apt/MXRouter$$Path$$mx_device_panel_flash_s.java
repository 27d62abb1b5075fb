/*
 * Lists route group mx_device_panel_flash_s, mapping its one path to an Activity given by fully
 * qualified class name.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "mx_device_panel_flash_s": path to target Activity, named by class name.
 */
public class MXRouter$$Path$$mx_device_panel_flash_s implements IMXRouterLoadPath {
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // The key begins with /mx_device_panel_flash_s/, the group name; the rest must match what
    // callers pass exactly.
    pathMap.put("/mx_device_panel_flash_s/Device_Panel_Flash_S_ElecHeaterFlashSActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_device_panel_flash_s.Device_Panel_Flash_S_ElecHeaterFlashSActivity"));
    return pathMap;
  }
}
