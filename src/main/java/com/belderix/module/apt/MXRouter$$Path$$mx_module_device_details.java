/*
 * Lists route group mx_module_device_details: three paths mapped to Activities by fully qualified
 * class name, taken from two subpackages, activity and ui.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "mx_module_device_details": path to target Activity, named by class name.
 */
public class MXRouter$$Path$$mx_module_device_details implements IMXRouterLoadPath {
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // Keys must be distinct; a repeated one would let a later put replace this entry.
    pathMap.put("/mx_module_device_details/DeviceDetails_DeviceDetailActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_device_details.activity.DeviceDetails_DeviceDetailActivity"));
    // The target is in the ui subpackage, unlike the other two, which are in activity.
    pathMap.put("/mx_module_device_details/DeviceDetailSystemActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_device_details.ui.DeviceDetailSystemActivity"));
    // The key ends in DeviceDetails_LockActivity while the target is
    // DeviceDetails_ChildLockActivity, so the route cannot be derived from the class name; callers
    // must use this key.
    pathMap.put("/mx_module_device_details/DeviceDetails_LockActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_device_details.activity.DeviceDetails_ChildLockActivity"));
    return pathMap;
  }
}
