package com.belderix.mx_lib_router_api.core;

import com.belderix.mx_lib_annotation.bean.RouterBean;

import java.util.Map;

/**
 * Load Path data
 */
public interface IMXRouterLoadPath {

    /**
     * return each path in special module
     * @return
     */
    Map<String, RouterBean> loadPath();
}
