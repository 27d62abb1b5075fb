package com.belderix.mx_lib_router_api.core;

import java.util.Map;

/**
 * Load Group data
 */
public interface IMXRouterLoadGroup {

    /**
     * return holistic group name
     * @return
     */
    Map<String, Class<? extends IMXRouterLoadPath>> loadGroup();

    /**
     * return each group in special module
     * @return
     */
    Map<String, String> loadSpecialFlagMap();
}
