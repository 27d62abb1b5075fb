/*
 * Registers three keys, "HuangHe", "KingKongPro" and "Ocean", in one fresh map per call. Unlike
 * most panel modules, the handler classes live in per-device subpackages under
 * dsbridge.ui.panel.device rather than in a device_state_handler package.
 */
package com.belderix.module.apt.device_list_card_data_handler_info;

import com.belderix.mx_lib_router_api.core.IDeviceListCardDataHandlerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Device list card handlers of mx_device_panel_mxbridge, from its @DeviceListCardDataFlag annotations.
 */
public class DeviceListCardDataFlag$$mx_device_panel_mxbridge implements IDeviceListCardDataHandlerInfo {
  @Override
  public Map<String, String> loadClassName() {
    Map<String, String> classNameMap = new HashMap<>();
    classNameMap.put("HuangHe", "com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.huanghe.HuangHe_DeviceListCardDataHandler");
    classNameMap.put("KingKongPro", "com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.kingkongpro.KingKongPro_DeviceListCardDataHandler");
    classNameMap.put("Ocean", "com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.ocean.Ocean_DeviceListCardDataHandler");
    return classNameMap;
  }
}
