/*
 * Handles one device state update: it parses s into an AresMqttBean, merges it into the stored
 * state for that device, stores the merged JSON back, then refreshes deviceInfoBean and sends the
 * device id and WiFi version over RxBus. Merging before storing lets fields missing from s keep
 * their stored values.
 */
package com.belderix.mx_device_panel_ares.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_ares.R;
import com.belderix.mx_device_panel_ares.bean.AresMqttBean;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.util.BaseUtils;

public class Ares_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {
        AresMqttBean bean = JSON.parseObject(s, AresMqttBean.class);

        // Throws if s has no state or reported part, before anything is stored.
        String deviceId = bean.getState().getReported().getDeviceId();
        AresMqttBean oldBean = JSON.parseObject(DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(deviceId), AresMqttBean.class);
        try {
            // If merging throws, bean stays the unmerged parsed value and is still stored below.
            bean = DeviceBeanHelper.mergeDeviceProperties(oldBean, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(bean), deviceId);


        AresMqttBean.StateBean.ReportedBean reported = bean.getState().getReported();

        // Read from s itself rather than the merged bean, so status reflects only this message.
        String rawConnectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");

        deviceInfoBean.setChu_temp("22");
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));
        // judgeStatus returning true selects the offline text, false the online text.
        deviceInfoBean.setStatus(BaseUtils.judgeStatus(rawConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        // Joins the merged id and WiFi version with a comma, so A1 and 2.0 give "A1,2.0".
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE,  reported.getDeviceId()+","+reported.getWifiVersion()));
    }
}
