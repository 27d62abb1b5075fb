/*
 * Turns one incoming JSON state report for a Titan device into stored state and into fields for
 * the list card. It parses the inherited report string s, merges it with the state already saved
 * for that device id, and saves the merged JSON back. It then copies temperature and water-amount
 * values from the merged result into the inherited deviceInfoBean and sets the status text from
 * the report's ConnectType. Last, it posts an RxBus message with the device id and Wi-Fi version.
 * Titan_DeviceListCardDataHandler formats the strings written here, so a change to a conversion
 * here needs the matching change to its tables.
 */
package com.belderix.mx_device_panel_titan.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_titan.R;
import com.belderix.mx_device_panel_titan.bean.TitanMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Titan")
public class Titan_DeviceStateHandler extends DeviceStateHandler {

    @Override
    public void updataPost() {
        LogUtil.d("Zhujiang", s);
        TitanMqttBean mqttBean = JSON.parseObject(s, TitanMqttBean.class);
        String device_id = mqttBean.getState().getReported().getDeviceId();
        String deviceIdStr = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(device_id);
        TitanMqttBean deviceStateBean = JSON.parseObject(deviceIdStr, TitanMqttBean.class);
        try {
            // If the merge throws, mqttBean stays the freshly parsed report, so the unmerged
            // report is saved and used for the fields below.
            mqttBean = DeviceBeanHelper.mergePropertiesIgnoreArray(deviceStateBean, mqttBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(mqttBean), device_id);
        // Taken after the merge, so the fields below come from the merged result, not only from
        // this report.
        TitanMqttBean.StateBean.ReportedBean bean = mqttBean.getState().getReported();
        // ConnectType, and WifiVersion below, are read from the raw report s rather than the
        // merged bean, so they reflect only this message.
        String mqttstring = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");

        if (bean.getK04() != null) {
            deviceInfoBean.setSetemp(bean.getK04().intValue() + "");
        }
        if (bean.getK06() != null) {
            deviceInfoBean.setJingshui_temp(bean.getK06().intValue() + "");
        }
        if (bean.getK07() != null) {
            LogUtil.d("==getK07",bean.getK07().intValue() + "");
            // Values 1 to 5 are shifted down to 0 to 4 to match qualtiy's indexes in the card
            // handler; for example, 1 becomes "0" and shows 150 ml. Larger values are kept as they
            // are.
            if (bean.getK07().intValue() <= 5) {
                deviceInfoBean.setJingshui_water_cout((bean.getK07().intValue() - 1) + "");
            } else {
                deviceInfoBean.setJingshui_water_cout(bean.getK07().intValue()+"");
            }

        }
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));
        // A true result from judgeStatus selects the offline string and false selects the online
        // one; the card handler shows this text unchanged.
        deviceInfoBean.setStatus(BaseUtils.judgeStatus(mqttstring) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));

        // Event code 10 carries the merged bean's device id and Wi-Fi version joined by one comma.
        RxBus.getDefault().post(0, new RxBusBaseMessage(10, bean.getDeviceId() + "," + bean.getWifiVersion()));
    }
}
