/*
 * Turns the raw JSON status message in the inherited field s into updates. When the reported
 * object holds exactly three keys, the method returns before anything changes. Otherwise the
 * message is parsed into YangtzeRfidMqttBean, and the inherited deviceInfoBean receives
 * temperature, online or offline status, wifi version and water setting. The handler then posts
 * "deviceId,wifiVersion" on RxBus and hands the serialized bean and device id to the device state
 * service. It relies on s, context and deviceInfoBean being set by the base class before
 * updataPost runs.
 */
package com.belderix.mx_device_panel_yangtze_rfid.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.mx_device_panel_yangtze_rfid.R;
import com.belderix.mx_device_panel_yangtze_rfid.bean.YangtzeRfidMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

/**
 * Yangtze_RFID产品列表状态数据处理
 */
@RegisterDeviceStateHandler(path = "Yangtze_RFID")
public class Yangtze_Rfid_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {
        YangtzeRfidMqttBean yangtzeRfidMqttBean;
        try {
            // Pre-check only: each nested value is re-serialized and parsed again to reach
            // state.reported. Any exception here is printed and processing carries on to the full
            // parse below.
            JSONObject rootJson = JSON.parseObject(s);
            if (rootJson.containsKey("state")) {
                JSONObject stateJson = JSON.parseObject(JSON.toJSONString(rootJson.get("state")));
                if (stateJson.containsKey("reported")) {
                    JSONObject reportedJson = JSON.parseObject(JSON.toJSONString(stateJson.get("reported")));
                    if (reportedJson != null) {
                        // 只含三个字段的上报不处理
                        if (reportedJson.size() == 3) {
                            LogUtil.d("滤芯详情页 ------>>>>>>> 原始数据 reported 的长度 ------>>>>> " + reportedJson.size() + "   愿数据：：： "+s);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From here on, parse errors and missing state or reported objects are not caught and
        // propagate to the caller.
        yangtzeRfidMqttBean = JSON.parseObject(s, YangtzeRfidMqttBean.class);
        LogUtil.d("滤芯详情页 ------>>>>>>> 原始数据 ------>>>>> " + s);
        LogUtil.d("滤芯详情页 ------>>>>>>> 转换为 yangtzeRfidMqttBean ------>>>>> " + JSON.toJSONString(yangtzeRfidMqttBean));

        // ConnectType is read twice, once from the raw JSON and once from the bean. Which copy
        // decides the status depends on whether St is null.
        String connect1 = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String connect2 = yangtzeRfidMqttBean.getState().getReported().getConnectType();

        // A settemp of 0 means the reported temp is used. For example, settemp 0 with temp 45
        // stores "45", while settemp 85 stores "85". The + "" turns the number into text.
        deviceInfoBean.setJingshui_temp(((yangtzeRfidMqttBean.getState().getReported().getSettemp() == 0) ? yangtzeRfidMqttBean.getState().getReported().getTemp() :
                yangtzeRfidMqttBean.getState().getReported().getSettemp()) + "");

        if (yangtzeRfidMqttBean.getState().getReported().getSt() == null) {
            // 判断设备状态 在线离线
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(connect1) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            // 判断设备状态 在线离线
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(connect2) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        }

        // The payload joins device id and wifi version with a comma, for example "abc,1.2".
        // Receivers must split on that comma.
        RxBus.getDefault().post(0, new RxBusBaseMessage(10,
                yangtzeRfidMqttBean.getState().getReported().getDeviceId() + "," + yangtzeRfidMqttBean.getState().getReported().getWifiVersion()));

        // WifiVersion is taken from the raw JSON rather than the bean.
        String wifiversion = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion");
        deviceInfoBean.setWifiversion(wifiversion);
        // The water setting is stored as text built from setoutlet.
        deviceInfoBean.setJingshui_water_cout(yangtzeRfidMqttBean.getState().getReported().getSetoutlet() + "");
        // The device id falls back to "" when the bean, its state or its reported part is null.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(yangtzeRfidMqttBean),
                (yangtzeRfidMqttBean != null && yangtzeRfidMqttBean.getState() != null && yangtzeRfidMqttBean.getState().getReported() != null) ? yangtzeRfidMqttBean.getState().getReported().getDeviceId() : "");
    }
}
