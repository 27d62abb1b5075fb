/*
 * Abstract device-state handler whose public fields hold a device's context, id, info, control
 * topic and reported message; subclasses implement updataPost.
 */
package com.belderix.mx_lib_base.devicefactory.base;

import android.content.Context;

import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

public abstract class DeviceStateHandler {

    public Context context;
    public String deviceId; //设备id
    public DeviceBean.DataBean.DeviceInfoBean deviceInfoBean;

    public String topic;   //设备控制的topic

    public String s;   //设备上报的 mqtt 消息

    public abstract void updataPost();

}
