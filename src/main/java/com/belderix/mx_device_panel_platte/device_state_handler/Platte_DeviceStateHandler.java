/*
 * Handles an incoming state message for a Platte device. It parses the raw text s and merges it
 * over the stored state for the reported device id. It then writes the merged JSON back to the
 * device state service, updates deviceInfoBean and posts a WIFICHANGE event on RxBus. The fields
 * s, context and deviceInfoBean come from the superclass.
 */
package com.belderix.mx_device_panel_platte.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_platte.R;
import com.belderix.mx_device_panel_platte.bean.PlatteMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Platte")
public class Platte_DeviceStateHandler extends DeviceStateHandler {

    @Override
    public void updataPost () {
        LogUtil.d ("==Platte",s);
        PlatteMqttBean mqtt = JSON.parseObject(s, PlatteMqttBean.class);
        String reportedDeviceId = mqtt.getState ().getReported ().getDeviceId ();
        // Loads the state stored earlier for this device id, to use as the base for the merge.
        PlatteMqttBean stateBean = JSON.parseObject (DeviceStateServiceFactory
                .getInstance ()
                .getDeviceStateService ().getDeviceState (reportedDeviceId), PlatteMqttBean.class);
        // falls back to the freshly reported state when merging fails
        PlatteMqttBean deviceBean = mqtt;
        try {
            deviceBean = DeviceBeanHelper.mergeDeviceProperties (stateBean, mqtt);
        } catch (Exception e) {
            e.printStackTrace ();
        }
        DeviceStateServiceFactory
                .getInstance ()
                .getDeviceStateService ()
                .postValue (JSON.toJSONString (deviceBean), reportedDeviceId);
        // ConnectType is read from the raw message rather than the merged bean, so the status
        // reflects only what this message carries.
        String rawConnectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");

        PlatteMqttBean.StateBean.ReportedBean reported = deviceBean.getState ().getReported ();
        // The temperature text is the merged TDS value, turned into a string by concatenation.
        deviceInfoBean.setChu_temp(""+reported.getTDS());
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));
        // A true result from judgeStatus selects the offline string, and false selects online.
        deviceInfoBean.setStatus(BaseUtils.judgeStatus(rawConnectType)?context.getApplicationContext().getResources().getString(R.string.offline):context.getApplicationContext().getResources().getString(R.string.online));

        // The message body joins the device id and the WiFi version with a comma, for example
        // "abc,1.2".
        RxBus.getDefault ().post (0,new RxBusBaseMessage(RxCodeConstants.WIFICHANGE,reported.getDeviceId()+","+reported.getWifiVersion()));
    }
}
