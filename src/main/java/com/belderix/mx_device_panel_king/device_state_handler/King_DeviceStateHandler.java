/*
 * Handles an incoming state message for a device. It merges the message with the previously stored
 * state, stores the merged JSON, and then derives the fields that the list card displays. The
 * stored JSON is keyed by device id, so each call builds on the result of the last one. Once the
 * state is saved, the method sets the temperature code, the online/offline status text, the wifi
 * version and the water-outlet value on deviceInfoBean, and posts the device id and wifi version
 * on RxBus.
 */
package com.belderix.mx_device_panel_king.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_king.R;
import com.belderix.mx_device_panel_king.bean.KingMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "King")
public class King_DeviceStateHandler extends DeviceStateHandler {

    @Override
    public void updataPost() {

        String deviceid = deviceInfoBean.getDevice_id();

        // The previous state is kept as a JSON string under the device id and is parsed back into
        // the same bean type.
        KingMqttBean oldKingMqttBeans = JSON.parseObject(DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(deviceid), KingMqttBean.class);
        KingMqttBean newKingMqttBeans = JSON.parseObject(s, KingMqttBean.class);

        try {
            // If the merge throws, the stack trace is printed and the unmerged incoming bean is
            // used from here on.
            newKingMqttBeans = DeviceBeanHelper.<KingMqttBean>mergeDeviceProperties(oldKingMqttBeans, newKingMqttBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The merged state is stored before any display fields are derived, so the next message
        // merges against it.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(newKingMqttBeans), deviceid);

        KingMqttBean.StateBean.ReportedBean renbean = newKingMqttBeans.getState().getReported();

        // This connect type comes from the raw incoming message, whereas type comes from the
        // merged report.
        String devicetype = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String type = renbean.getConnectType();

        // For example, settemp 2 stores "85", while settemp 0 with a reported temp of 60 stores
        // "60"; the card handler later formats this string.
        deviceInfoBean.setJingshui_temp(getTemp(renbean.getSettemp(), renbean.getTemp()) + "");
        // When the merged report has no St, status falls back to the raw message's ConnectType. In
        // both branches, judgeStatus returning true selects the offline string.
        if (renbean.getSt() == null) {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(devicetype) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(type) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));

        }
        // Posts a message with code 10 and the text "deviceId,wifiVersion" on RxBus channel 0.
        RxBus.getDefault().post(0, new RxBusBaseMessage(10, renbean.getDeviceId()+","+renbean.getWifiVersion()));
        // The wifi version is read from the raw message rather than from the merged bean.
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));
        // The card handler maps setoutlet values up to 4 to preset ml amounts and shows larger
        // ones as ml.
        deviceInfoBean.setJingshui_water_cout(renbean.getSetoutlet() + "");
    }

    // setting 0 keeps the reported temperature, 1..3 map to presets, anything else gives 0
    private int getTemp(int renbean, int temp) {
        // The result becomes the card's temperature string. Because unknown settings return 0, the
        // card then shows getF(0) rather than a preset.
        switch (renbean) {
            case 0:
                break;
            case 1:
                temp = 45;
                break;
            case 2:
                temp = 85;
                break;
            case 3:
                temp = 99;
                break;
            default:
                temp = 0;
                break;
        }
        return temp;
    }
}
