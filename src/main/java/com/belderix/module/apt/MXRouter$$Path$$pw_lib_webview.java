/*
 * Supplies the "pw_lib_webview" group's routes. loadPath returns a new map from each of three
 * "/pw_lib_webview/..." paths to an Activity RouterBean holding the target's fully qualified class
 * name.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "pw_lib_webview": path to target Activity, named by class name.
 */
public class MXRouter$$Path$$pw_lib_webview implements IMXRouterLoadPath {
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // The path's group prefix does not tie the target to a package: this route sits under
    // "/pw_lib_webview/", but its class name lies in another module's package.
    pathMap.put("/pw_lib_webview/FilterWebViewActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity"));
    pathMap.put("/pw_lib_webview/PWHelpDocActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.jalrano.philipswater.pw_lib_webview.PWHelpDocActivity"));
    pathMap.put("/pw_lib_webview/PWWebViewActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.jalrano.philipswater.pw_lib_webview.PWWebViewActivity"));
    return pathMap;
  }
}
