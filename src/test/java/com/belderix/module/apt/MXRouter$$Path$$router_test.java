/*
 * Lists the routes of the group router_test. Its one path maps to an Activity route bean, which
 * names a nested test activity class by its binary name.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the test group.
 */
public class MXRouter$$Path$$router_test implements IMXRouterLoadPath {
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    pathMap.put("/router_test/TargetActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_lib_router_api.manager.MXRouterManagerTest$TargetActivity"));
    return pathMap;
  }
}
