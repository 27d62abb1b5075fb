/*
 * Lists route group mx_module_account_system: two paths, for the account screen and the login
 * screen, each mapped to its Activity's class name.
 */
package com.belderix.module.apt;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "mx_module_account_system": path to target Activity, named by class name.
 */
public class MXRouter$$Path$$mx_module_account_system implements IMXRouterLoadPath {
  @Override
  public Map<String, RouterBean> loadPath() {
    Map<String, RouterBean> pathMap = new HashMap<>();
    // Both targets sit directly in the module package; the class names are strings, so renames are
    // not caught at compile time.
    pathMap.put("/mx_module_account_system/AccountSystemActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_account_system.AccountSystemActivity"));
    // A distinct key from the one above; a repeated key would make this put replace the earlier
    // entry.
    pathMap.put("/mx_module_account_system/LoginActivity", RouterBean.create(RouterBean.Type.ACTIVITY, "com.belderix.mx_module_account_system.LoginActivity"));
    return pathMap;
  }
}
