/*
 * Declares one callback that takes a map of string extras.
 */
package com.belderix.mx_lib_router_api.deviceStateHandler;

import java.util.Map;

public interface IAddDeviceHandler {
    void loadInfo(Map<String, String> extras);
}
