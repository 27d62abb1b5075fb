package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "pw_lib_ota": path to target Activity, named by class name.
 */
public class MXRouter$$Path$$pw_lib_ota implements IMXRouterLoadPath {
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // The path's last segment differs from the class's simple name, so callers must use this path.
    pathMap.put("/pw_lib_ota/OTAActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.jalrano.philipswater.pw_lib_ota.DeviceOTAActivity"));
    return pathMap;
  }
}
