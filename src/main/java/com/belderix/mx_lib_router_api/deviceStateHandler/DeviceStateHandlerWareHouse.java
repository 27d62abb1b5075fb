/*
 * Holds two shared static maps keyed by string, one with string values and one with object values.
 */
package com.belderix.mx_lib_router_api.deviceStateHandler;

import java.util.HashMap;
import java.util.Map;

public final class DeviceStateHandlerWareHouse {
    public static final Map<String, String> deviceStateHandlerMap =
            new HashMap<>();
    public static final Map<String, Object> deviceStateHandlerInstanceMap =
            new HashMap<>();
}
