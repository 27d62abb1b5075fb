/*
 * Lazily creates one factory instance and, through it, one DeviceStateService. Callers going
 * through getInstance therefore share the same service and its stored device states.
 */
package com.belderix.mx_lib_base.device_state_refresh_service.factory;

import android.content.Context;

import com.belderix.mx_lib_base.device_state_refresh_service.imp.DeviceStateService;

public class DeviceStateServiceFactory {

    private DeviceStateService mDeviceStateService=null;

    public static DeviceStateServiceFactory instance;

    // 私有化构造方法
    private DeviceStateServiceFactory ()
    {
    }
    public static DeviceStateServiceFactory getInstance() {

        // Creation of the factory is serialized by locking on the Context class object.
        synchronized (Context.class) {
            if (instance == null) {
                instance = new DeviceStateServiceFactory();
            }

        }

        return instance;
    }

    /**
     * 获取设备状态服务实例
     */
    public DeviceStateService getDeviceStateService() {
        // The service is created on the first request and the same instance is returned
        // afterwards.
        if (mDeviceStateService ==null){
            mDeviceStateService = new DeviceStateService();
        }
        return mDeviceStateService;
    }



}
