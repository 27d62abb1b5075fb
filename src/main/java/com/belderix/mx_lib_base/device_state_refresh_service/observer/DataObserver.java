package com.belderix.mx_lib_base.device_state_refresh_service.observer;

import androidx.annotation.Nullable;

/**
 * Called when device data changes; deviceId may be null.
 */
public interface DataObserver {

    /**
     * 数据有更新
     *
     * @param deviceId 设备的 deviceID
     */
    void onChanged(@Nullable String deviceId);
}
