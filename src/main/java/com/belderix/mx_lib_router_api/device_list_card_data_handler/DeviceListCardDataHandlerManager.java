/*
 * Finds and caches the list-card handler for each product key. The first lookup scans the app's
 * classes in the generated table package, instantiates every class whose name starts with the
 * table prefix, and merges the key-to-class-name maps they return. Later lookups create the named
 * handler by reflection once and then reuse it. The view-type and item-type methods both go
 * through that lookup, which is synchronized so the scan and both caches change under one lock.
 */
package com.belderix.mx_lib_router_api.device_list_card_data_handler;

import com.belderix.mx_lib_router_api.core.IDeviceListCardDataHandlerInfo;
import com.belderix.mx_lib_router_api.deviceStateHandler.ClassUtil;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class DeviceListCardDataHandlerManager {
    /**
     * The text before the last dot is the package that gets scanned; the whole prefix then picks
     * out the table classes among what is found.
     */
    private static final String TABLE_CLASS_PREFIX = "com.belderix.module.apt.device_list_card_data_handler_info.DeviceListCardDataFlag$$";
    private static final String TAG = DeviceListCardDataHandlerManager.class.getName() + " :: ";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built manager to other
     * threads.
     */
    private static volatile DeviceListCardDataHandlerManager sInstance = null;
    /**
     * Series name to handler class name, from the generated DeviceListCardDataFlag$$ tables.
     */
    private Map<String, String> mClassNameMap = null;
    /**
     * Only successful creations are stored, so a key whose class fails to load is retried on every
     * lookup.
     */
    private final Map<String, DeviceListCardDataHandler> mHandlerMap = new HashMap<>();

    private DeviceListCardDataHandlerManager() {
    }

    public static DeviceListCardDataHandlerManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceListCardDataHandlerManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceListCardDataHandlerManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * The series' card view type; 0 for a series that no handler draws.
     */
    public int getDefItemViewType(String productKey) {
        DeviceListCardDataHandler handler = getDeviceListCardDataHandler(productKey);
        return handler == null ? 0 : handler.getDefItemViewType();
    }

    /**
     * Hands the series' view type and card layout to the list, when a handler draws that series.
     */
    public void addItemType(String productKey, OnAddItemType onAddItemType) {
        DeviceListCardDataHandler handler = getDeviceListCardDataHandler(productKey);
        if (handler != null) {
            onAddItemType.onAddItem(handler.getDefItemViewType(), handler.getItemLayoutResId());
        }
    }

    /**
     * The series' card handler, created on first use; null when no table names the series.
     */
    public synchronized DeviceListCardDataHandler getDeviceListCardDataHandler(String productKey) {
        // Runs once: the map stays non-null afterwards even if no table loaded, so the scan never
        // repeats.
        if (mClassNameMap == null) {
            mClassNameMap = new HashMap<>();
            String tablePackage = TABLE_CLASS_PREFIX.substring(0, TABLE_CLASS_PREFIX.lastIndexOf('.'));
            for (String className : ClassUtil.getFileNameByPackageName(Utils.getApp(), tablePackage)) {
                if (!className.startsWith(TABLE_CLASS_PREFIX)) {
                    continue;
                }
                try {
                    // A table that fails to load, construct or cast is skipped with its stack
                    // trace printed; when two tables name one key, the one scanned later wins.
                    mClassNameMap.putAll(((IDeviceListCardDataHandlerInfo) Class.forName(className).newInstance()).loadClassName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        DeviceListCardDataHandler handler = mHandlerMap.get(productKey);
        String className = mClassNameMap.get(productKey);
        if (handler == null && className != null) {
            try {
                handler = (DeviceListCardDataHandler) Class.forName(className).newInstance();
                mHandlerMap.put(productKey, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handler;
    }

    public interface OnAddItemType {
        void onAddItem(int type, int layoutResId);
    }


}
