package com.belderix.mx_lib_router_api.deviceStateHandler;

import com.belderix.mx_lib_utils.log.LogUtil;
import com.blankj.utilcode.util.Utils;

/**
 * Finds the device state handler of a product series: the generated com.belderix.devicehandler
 * tables fill DeviceStateHandlerWareHouse once, then each handler is created on first use and
 * kept under its series name.
 */
public class DeviceStateHandlerManager {

    private static final String TABLE_PACKAGE = "com.belderix.devicehandler";
    private static final String TABLE_CLASS_TAG = "DeviceStateHandler$$";
    /**
     * Guarded by the synchronized navigation, so tables load at most once per process.
     */
    private static boolean sTablesLoaded = false;

    /**
     * Null when no table names the series or its handler class can't be created.
     */
    public static synchronized Object navigation(String productKey) {
        if (!sTablesLoaded) {
            for (String className : ClassUtil.getFileNameByPackageName(Utils.getApp(), TABLE_PACKAGE)) {
                // Only classes whose names contain DeviceStateHandler$$ are tables.
                if (!className.contains(TABLE_CLASS_TAG)) {
                    continue;
                }
                try {
                    ((IAddDeviceHandler) Class.forName(className).newInstance()).loadInfo(DeviceStateHandlerWareHouse.deviceStateHandlerMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set even when some tables failed, so those are never retried.
            sTablesLoaded = true;
        }
        // One instance per productKey, created on first use and then reused.
        Object handler = DeviceStateHandlerWareHouse.deviceStateHandlerInstanceMap.get(productKey);
        String className = DeviceStateHandlerWareHouse.deviceStateHandlerMap.get(productKey);
        if (handler == null && className != null) {
            try {
                // A public no-argument constructor is needed. On failure null is returned and the
                // next call tries again.
                handler = Class.forName(className).newInstance();
                DeviceStateHandlerWareHouse.deviceStateHandlerInstanceMap.put(productKey, handler);
            } catch (Exception e) {
                LogUtil.e("DeviceStateHandlerManager :: no handler " + className + " for " + productKey);
            }
        }
        return handler;
    }
}
