package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "app": path to target Activity, named by class name.
 */
public class MXRouter$$Path$$app implements IMXRouterLoadPath {
  /**
   * Its single path begins with "/app/", which is this group's name.
   */
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // The target is a plain string, so the compiler does not check it. It must stay the Activity's
    // fully qualified name.
    pathMap.put("/app/MainActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.philips.ui.main.MainActivity"));
    return pathMap;
  }
}
