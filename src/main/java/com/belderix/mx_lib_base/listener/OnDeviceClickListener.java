/*
 * Click callback that receives a device data entry together with its product key and device id.
 */
package com.belderix.mx_lib_base.listener;

import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

/**
 * 设备点击事件监听器
 *
 * @param <T> 设备数据
 */

public interface OnDeviceClickListener<T> {
    void onDeviceClick(DeviceBean.DataBean deviceBean, String pdtKey, String deviceId);
}
