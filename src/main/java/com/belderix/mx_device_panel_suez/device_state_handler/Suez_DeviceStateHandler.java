/*
 * Turns one Suez status message, held in the inherited string s, into app state. updataPost parses
 * it into a SuezMqttBean, tags it with the inherited topic, and forwards its JSON with the device
 * id to the device state service. It then copies TDS, product id, wifi version and an online or
 * offline status into the inherited deviceInfoBean, and finally posts a WIFICHANGE message on
 * RxBus.
 */
package com.belderix.mx_device_panel_suez.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_suez.R;
import com.belderix.mx_device_panel_suez.bean.SuezMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Suez")
public class Suez_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {
        SuezMqttBean suezMqttBean = JSON.parseObject(s, SuezMqttBean.class);
        suezMqttBean.setTopic(topic);
        String deviceId = null;
        // The device id becomes "" when state or reported is missing, so postValue never gets a
        // null id.
        if (suezMqttBean != null && suezMqttBean.getState() != null && suezMqttBean.getState().getReported() != null) {
            deviceId = suezMqttBean.getState().getReported().getDeviceId();
        } else {
            deviceId = "";
        }
        LogUtil.d("==Suez", s);
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(suezMqttBean), deviceId);

        // Read from the raw JSON under the key "ConnectType", separately from the bean's own
        // field.
        String rawConnectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");

        String connectType = suezMqttBean.getState().getReported().getConnectType();
        // Concatenating with an empty string turns the OutTDS value into text for the card's value
        // field.
        deviceInfoBean.setChu_temp("" + suezMqttBean.getState().getReported().getOutTDS());
        deviceInfoBean.setProduct_id(suezMqttBean.getState().getReported().getProductId());
        String wifiVersion = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion");
        deviceInfoBean.setWifiversion(wifiVersion);
        // When St is missing, the status uses the raw ConnectType value; otherwise it uses the
        // bean's. judgeStatus returning true selects the offline string, and false selects the
        // online string.
        if (suezMqttBean.getState().getReported().getSt() == null) {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(rawConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        }
        // The payload is the device id and wifi version joined by a comma, posted with the code
        // WIFICHANGE.
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, suezMqttBean.getState().getReported().getDeviceId() + "," + suezMqttBean.getState().getReported().getWifiVersion()));


    }
}
