/*
 * Handles a state message for an "Amazon" device held in the inherited `s` string. It merges the
 * message with the cached state for that device and stores the merged JSON back into the device
 * state service. It then writes display values for flow, set temperature, Wi-Fi version and
 * online/offline status onto the inherited `deviceInfoBean`. It finishes by broadcasting the
 * device id and Wi-Fi version on the RxBus.
 */
package com.belderix.mx_device_panel_amazon.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_amazon.R;
import com.belderix.mx_device_panel_amazon.bean.AmazonMqttBean;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Amazon")
public class Amazon_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {
        LogUtil.d("===updatePost", s);

        // The device id read from the new message is the key for both reading and writing the
        // cached state.
        AmazonMqttBean mqttBean = JSON.parseObject(s, AmazonMqttBean.class);
        String deviceId = mqttBean.getState().getReported().getDeviceId();
        AmazonMqttBean cachedBean = JSON.parseObject(DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(deviceId),
                AmazonMqttBean.class);
        // If merging throws, the trace is printed and the unmerged new bean is used from here on.
        try {
            //合并属性
            mqttBean = DeviceBeanHelper.mergeDeviceProperties(cachedBean, mqttBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AmazonMqttBean.StateBean.ReportedBean reported = mqttBean.getState().getReported();
        // The merged state replaces the cache entry, so the next message for this id merges
        // against it.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(mqttBean), deviceId);
        // ConnectType is read straight from the incoming JSON rather than from the merged bean, so
        // the status reflects this message when it carries the key. The merged bean's value, which
        // may come from the cache, is used only when the message lacks it.
        String rawConnectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String beanConnectType = reported.getConnectType();
        LogUtil.d("==s", rawConnectType + "===status" + beanConnectType);
        // The flow text is the `OutLet` value followed by the unit from `PhilipsHelper` and the
        // water-unit string. For example, an outlet of "5" becomes "5" followed by both unit
        // texts.
        deviceInfoBean.setSll(String.format("%s%s", reported.getOutLet(), PhilipsHelper.getLUnit() + context.getApplicationContext().getResources().getString(R.string.yielding_water_unit)));
        deviceInfoBean.setSetemp(PhilipsHelper.getF(reported.getSetTemp()) + PhilipsHelper.getU());
        deviceInfoBean.setWifiversion(reported.getWifiVersion());
        if (rawConnectType != null) {
            // When `judgeStatus` returns true the device is shown as offline, otherwise as online.
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(rawConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline)
                    : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(beanConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline)
                    : context.getApplicationContext().getResources().getString(R.string.online));
        }
        // The payload is "deviceId,wifiVersion". For example, id "A1" and version "2.0" give
        // "A1,2.0".
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, reported.getDeviceId() + "," + reported.getWifiVersion()));
    }
}
