package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

/**
 * Test table in the given tables' form: series "RegistryTest" and its handler.
 */
public class DeviceStateHandler$$registry_test implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // Maps the series key to the handler's binary class name, with $ before the nested class.
    deviceStateHandlerMap.put("RegistryTest", "com.belderix.mx_lib_base.devicefactory.DeviceStateHandlerDispatcherTest$ReportHandler");
  }
}
