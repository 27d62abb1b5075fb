package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "mx_module_home": path to target Activity, named by class name. HomeActivity
 * (named by its given Hilt classes) is opened by this path from the sign-in and region screens.
 */
public class MXRouter$$Path$$mx_module_home implements IMXRouterLoadPath {
  /**
   * Returns a new single-route map on each call.
   */
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // The class is named by string, so renaming HomeActivity requires editing this line by hand.
    pathMap.put("/mx_module_home/HomeActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_home.HomeActivity"));
    return pathMap;
  }
}
