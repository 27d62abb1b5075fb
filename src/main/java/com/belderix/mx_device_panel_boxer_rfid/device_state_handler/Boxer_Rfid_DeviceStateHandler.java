/*
 * Turns a reported device state string into display fields and broadcasts it. updataPost parses
 * the inherited s into a BoxerRfidMqttBean, then writes a temperature string, the Wi-Fi version
 * and an online/offline status into the inherited deviceInfoBean. It posts a WIFICHANGE message on
 * RxBus, and finally hands the re-serialised bean and its device id to the device state service.
 */
package com.belderix.mx_device_panel_boxer_rfid.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_boxer_rfid.R;
import com.belderix.mx_device_panel_boxer_rfid.bean.BoxerRfidMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Boxer_RFID")
public class Boxer_Rfid_DeviceStateHandler extends DeviceStateHandler {

    @Override
    public void updataPost() {
        LogUtil.d("==boxer", s);
        BoxerRfidMqttBean mqttBean = JSON.parseObject(s, BoxerRfidMqttBean.class);
        // Read from the raw JSON tree as well as from the bean, because the status branch below
        // uses this value when St is null.
        String connectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String beanConnectType = mqttBean.getState().getReported().getConnectType();
        // Stored as the result of getF on the reported temp followed by getU's text, joined as
        // strings.
        deviceInfoBean.setChu_temp(PhilipsHelper.getF(mqttBean.getState().getReported().getTemp()) + PhilipsHelper.getU());
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));
        // When judgeStatus returns true for the chosen ConnectType, the status becomes the offline
        // string; otherwise it becomes the online string.
        if (mqttBean.getState().getReported().getSt() == null){
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        }else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(beanConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        }
        // The message body joins the device id and the Wi-Fi version with a comma, for example
        // "A1,2.0" for id A1 and version 2.0.
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, mqttBean.getState().getReported().getDeviceId() + "," + mqttBean.getState().getReported().getWifiVersion()));
        String deviceId = "";
        if (mqttBean != null && mqttBean.getState() != null && mqttBean.getState().getReported() != null) {
            deviceId = mqttBean.getState().getReported().getDeviceId();
        }
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(mqttBean), deviceId);
    }
}
