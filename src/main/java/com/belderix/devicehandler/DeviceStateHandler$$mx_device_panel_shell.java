/*
 * Registers two device keys in the caller's map, both mapped to one handler class name.
 */
package com.belderix.devicehandler;

import com.belderix.mx_lib_router_api.deviceStateHandler.IAddDeviceHandler;

import java.util.Map;

public class DeviceStateHandler$$mx_device_panel_shell implements IAddDeviceHandler {
  @Override
  public void loadInfo(Map<String, String> deviceStateHandlerMap) {
    // "ShellLE" and "ShellHE" share the same string, so a rename must update both puts.
    deviceStateHandlerMap.put("ShellLE", "com.belderix.mx_device_panel_shell.device_state_handler.Shell_DeviceStateHandler");
    deviceStateHandlerMap.put("ShellHE", "com.belderix.mx_device_panel_shell.device_state_handler.Shell_DeviceStateHandler");
  }
}
