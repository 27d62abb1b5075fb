package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "mx_lib_base": path to target Activity, named by class name.
 */
public class MXRouter$$Path$$mx_lib_base implements IMXRouterLoadPath {
  /**
   * Returns a new map with one route.
   */
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // The target sits in a "widget" subpackage, and the key uses only its simple name.
    pathMap.put("/mx_lib_base/CommonWebViewActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_lib_base.widget.CommonWebViewActivity"));
    return pathMap;
  }
}
