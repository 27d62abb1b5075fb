/*
 * Supplies the route table for the "mx_module_mine" group. loadPath builds a map from each
 * "/mx_module_mine/<Name>" path to a RouterBean that marks its target as an Activity and names it
 * by fully qualified class. The class keeps no state: every call rebuilds the table from the
 * thirteen fixed entries below. Callers reach it through the IMXRouterLoadPath interface.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "mx_module_mine": path to target Activity, named by class name.
 */
public class MXRouter$$Path$$mx_module_mine implements IMXRouterLoadPath {
  /**
   * Returns a new HashMap on every call, so a caller may keep or change the map it gets without
   * affecting later calls. Iteration order follows hashing, not the order of the put calls, and a
   * repeated path would keep only its last put.
   */
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // Each entry pairs a path with RouterBean.create(Type.ACTIVITY, className). For example,
    // "/mx_module_mine/AboutActivity" resolves to the class name ending in
    // usercenter.activity.AboutActivity. Targets are given as strings, not class literals.
    pathMap.put("/mx_module_mine/AboutActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.AboutActivity"));
    pathMap.put("/mx_module_mine/AccountSecurityActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.AccountSecurityActivity"));
    pathMap.put("/mx_module_mine/DeviceListActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.DeviceListActivity"));
    pathMap.put("/mx_module_mine/FeedBackActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.FeedBackActivity"));
    pathMap.put("/mx_module_mine/HelpActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.HelpActivity"));
    pathMap.put("/mx_module_mine/ModifyPassActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.ModifyPassActivity"));
    pathMap.put("/mx_module_mine/OpenSourceActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.OpenSourceActivity"));
    pathMap.put("/mx_module_mine/ScanCaptureActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.ScanCaptureActivity"));
    pathMap.put("/mx_module_mine/SettingActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.SettingActivity"));
    pathMap.put("/mx_module_mine/UseDetailActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.UseDetailActivity"));
    pathMap.put("/mx_module_mine/UserInfoActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.UserInfoActivity"));
    pathMap.put("/mx_module_mine/WriteOffActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.WriteOffActivity"));
    pathMap.put("/mx_module_mine/WriteOffAuthActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_mine.usercenter.activity.WriteOffAuthActivity"));
    return pathMap;
  }
}
