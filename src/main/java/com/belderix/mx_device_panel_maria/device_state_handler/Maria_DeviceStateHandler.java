/*
 * Turns the inherited raw message s into stored device state and into text for the device card.
 * The message is parsed as MariaMqttBean, merged with the last stored state for its device id, and
 * written back under that id. The merged values then fill the inherited deviceInfoBean: sll, set
 * temperature, Wi-Fi version and an online or offline status. A WIFICHANGE message carrying the id
 * and Wi-Fi version is posted on RxBus last.
 */
package com.belderix.mx_device_panel_maria.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_maria.R;
import com.belderix.mx_device_panel_maria.bean.MariaMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Maria")
public class Maria_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {
        MariaMqttBean mqttBean;
        LogUtil.d("===updatePost" , s);
        mqttBean = JSON.parseObject(s, MariaMqttBean.class);
        // The id comes from the incoming message and is the key for both reading and writing the
        // stored state.
        String dId = mqttBean.getState().getReported().getDeviceId();

        String lastDeviceState = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(dId);
        MariaMqttBean lastBean = JSON.parseObject(lastDeviceState, MariaMqttBean.class);
        try {
            // If merging throws, mqttBean stays as the freshly parsed message, so the unmerged
            // update is stored and displayed.
            mqttBean = DeviceBeanHelper.mergeDeviceProperties(lastBean, mqttBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MariaMqttBean.StateBean.ReportedBean reported = mqttBean.getState().getReported();
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(mqttBean), dId);
        // ConnectType is read straight from s, not from the merged bean, so it reflects this
        // message only; when it is absent the merged value in status is used below.
        String rawConnectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String status = reported.getConnectType();
        LogUtil.d("==s", rawConnectType + "===status" + status);
        // sll becomes the outlet value, then PhilipsHelper.getLUnit(), then the
        // yielding_water_unit string.
        this.deviceInfoBean.setSll(String.format("%s%s",mqttBean.getState().getReported().getOutLet(), PhilipsHelper.getLUnit()  + context.getApplicationContext().getResources().getString(R.string.yielding_water_unit)));
        // The set temperature goes through PhilipsHelper.getF, and PhilipsHelper.getU() is
        // appended to the result.
        String temp = PhilipsHelper.getF(mqttBean.getState().getReported().getSetTemp()) + PhilipsHelper.getU();
        this.deviceInfoBean.setSetemp(temp);
        // 固件版本
        this.deviceInfoBean.setWifiversion(mqttBean.getState().getReported().getWifiVersion());
        if (rawConnectType != null) {
            // When judgeStatus returns true the offline string is shown, otherwise the online
            // string.
            this.deviceInfoBean.setStatus(BaseUtils.judgeStatus(rawConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            this.deviceInfoBean.setStatus(BaseUtils.judgeStatus(status) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        }
        // Payload is "deviceId,wifiVersion", taken from the merged bean.
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, mqttBean.getState().getReported().getDeviceId() + "," + mqttBean.getState().getReported().getWifiVersion()));
    }
}
