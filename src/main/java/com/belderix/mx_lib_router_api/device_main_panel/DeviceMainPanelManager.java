/*
 * Keeps one lazily created shared instance that owns a String-to-String map, which the private
 * constructor creates empty and which is reached only through getInstance.
 */
package com.belderix.mx_lib_router_api.device_main_panel;

import java.util.HashMap;
import java.util.Map;

public class DeviceMainPanelManager {

    private static final String TAG = DeviceMainPanelManager.class.getName() + " :: ";
    private static final String TABLE_CLASS_PREFIX = "com.belderix.module.apt.device_main_panel.DeviceMainPanelPath$$";
    private Map<String, String> mDeviceMainPanelPathMap = null;
    /**
     * Volatile so that a thread reading sInstance outside the lock sees a fully constructed object
     * under the double-checked locking below.
     */
    private static volatile DeviceMainPanelManager sInstance = null;


    private DeviceMainPanelManager() {
        mDeviceMainPanelPathMap = new HashMap<>();
    }


    public static DeviceMainPanelManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceMainPanelManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceMainPanelManager();
                }
            }
        }
        return sInstance;
    }

}
