package com.belderix.mx_lib_router_api.device_list_card_data_handler;

/**
 * Lazily created process-wide singleton that answers view-type queries for device list cards.
 */
public class DeviceListCardDataHandlerManager {
    /**
     * Prefix of a class name, ending in "$$", to which a suffix is appended to form a full class
     * name.
     */
    private static final String MXROUTER_CLASS_PATH_TAG = "com.belderix.module.apt.device_list_card_data_handler_info.DeviceListCardDataFlag$$";
    private static final String TAG = DeviceListCardDataHandlerManager.class.getName() + " :: ";
    /**
     * Volatile so that a thread reading outside the lock sees a fully built instance.
     */
    private static volatile DeviceListCardDataHandlerManager sMXRouterManager = null;

    private DeviceListCardDataHandlerManager() {
    }

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second check stops two threads that both saw null from each building an instance.
     */
    public static DeviceListCardDataHandlerManager getInstance() {
        if (sMXRouterManager == null) {
            synchronized (DeviceListCardDataHandlerManager.class) {
                if (sMXRouterManager == null) {
                    sMXRouterManager = new DeviceListCardDataHandlerManager();
                }
            }
        }
        return sMXRouterManager;
    }


    /**
     * Returns 0 for every productKey, including null, so every card gets the same default view
     * type.
     */
    public int getDefItemViewType(String productKey) {
        return 0;
    }


}
