package com.belderix.mx_lib_router_api.core;

import java.util.Map;

/**
 * 设备列表插拔式开发(卡片数据处理): 仓库
 */
public interface IDeviceListCardDataHandlerInfo {

    /**
     * Load the class names of the card data handlers.
     *
     */
    Map<String, String> loadClassName();
}
