package com.belderix.mx_lib_router_api.core;

import java.util.Map;

/**
 *
 *  配置 MainPanel 插拔式模式：仓库
 */

public interface IDeviceMainPanelInfo {

    /**
     * 数据初始化仓库
     * @return
     */
    Map<String, String> loadProductSeriesNameMap();
}
