/*
 * Contract for a per-device state store: observers register by lifecycle owner and device id, and
 * posted states are pushed to them.
 */
package com.belderix.mx_lib_base.device_state_refresh_service;

import androidx.lifecycle.LifecycleOwner;

import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;

public interface IDeviceStateService {
    public void  observer(LifecycleOwner lifecycleOwner, DataObserver observer,String deviceId);
    public void postValue(String deviceState,String deviceId);
    public void unRegisterObserverByDeviceId(String deviceId);
}
