/*
 * Holds one shared registry from product keys to device-state handlers. registerDeviceStateHandler
 * builds the map lazily and creates each handler class through its no-argument constructor.
 * getDeviceStateHandler returns a registered handler first and falls back to
 * DeviceStateHandlerManager.navigation otherwise.
 */
package com.belderix.mx_lib_base.devicefactory;

import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_router_api.deviceStateHandler.DeviceStateHandlerManager;

import java.util.HashMap;
import java.util.Map;

public class DeviceStateHandlerDispatcher {

    private Map<String, DeviceStateHandler> mDeviceStateHandlerMap = null;

    private String mDefaultKey = "default_key";

    public static DeviceStateHandlerDispatcher sDeviceStateHandlerDispatcher;

    private DeviceStateHandlerDispatcher() {
    }

    public static DeviceStateHandlerDispatcher getInstance() {
        // The check and the creation share the class lock, so first calls that race each other
        // still get one instance.
        synchronized (DeviceStateHandlerDispatcher.class) {
            if (sDeviceStateHandlerDispatcher == null) {
                sDeviceStateHandlerDispatcher = new DeviceStateHandlerDispatcher();
            }
            return sDeviceStateHandlerDispatcher;
        }
    }

    private void initDeviceStateHandlerMap() {
        // Only the first registration builds the map and puts a no-op handler under the default
        // key.
        if (mDeviceStateHandlerMap == null) {
            mDeviceStateHandlerMap = new HashMap<>();
            DeviceStateHandler deviceStateHandler = new DeviceStateHandler() {
                @Override
                public void updataPost() {

                }
            };
            mDeviceStateHandlerMap.put(mDefaultKey, deviceStateHandler);

        }
    }

    /**
     * Returns the handler registered for the product key, otherwise looks it up through
     * DeviceStateHandlerManager; an object of another type throws ClassCastException at the cast.
     */
    public DeviceStateHandler getDeviceStateHandler(String productKey) {
        // Before any registration the map is null, so every key goes straight to the router
        // lookup.
        if (mDeviceStateHandlerMap != null && mDeviceStateHandlerMap.containsKey(productKey)) {
            return mDeviceStateHandlerMap.get(productKey);
        }
        return (DeviceStateHandler) DeviceStateHandlerManager.navigation(productKey);
    }

    public <T extends DeviceStateHandler> void registerDeviceStateHandler(String productKey, Class<T> clazz) {
        initDeviceStateHandlerMap();
        try {
            // The class needs an accessible no-argument constructor; if creation fails, the trace
            // is printed and nothing is stored. Registering the same key again replaces the
            // earlier handler.
            DeviceStateHandler deviceStateHandler = clazz.newInstance();
            mDeviceStateHandlerMap.put(productKey, deviceStateHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
