/*
 * Turns the raw JSON state report held in the inherited string s into updates on the inherited
 * deviceInfoBean: temperature, online status, wifi version and water setting. It then broadcasts
 * the device id and wifi version on RxBus and posts the re-serialized report to the device state
 * service. A report whose state.reported object has exactly three keys is dropped before any
 * update. Values are read both through the typed YangtzeHKMqttBean and by direct JSON lookups on
 * the same string.
 */
package com.belderix.mx_device_panel_yangtze_hk.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.mx_device_panel_yangtze_hk.R;
import com.belderix.mx_device_panel_yangtze_hk.bean.YangtzeHKMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Yangtze_HK")
public class Yangtze_HK_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {

        YangtzeHKMqttBean yangtzeHKMqttBean;

        // The pre-check reaches reported by serializing and reparsing state. Any exception here is
        // only printed, and processing falls through to the full parse below.
        try {
            JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject.containsKey("state")) {
                JSONObject stateJsonObject = JSON.parseObject(JSON.toJSONString(jsonObject.get("state")));

                if (stateJsonObject.containsKey("reported")) {
                    JSONObject reportedJsonObject = JSON.parseObject(JSON.toJSONString(stateJsonObject.get("reported")));

                    // A reported object with exactly three keys ends the method after logging, so
                    // deviceInfoBean, RxBus and the state service are left untouched for that
                    // message.
                    if (reportedJsonObject != null && reportedJsonObject.size() == 3) {
                        LogUtil.d("滤芯详情页 ------>>>>>>> 原始数据 reported 的长度 ------>>>>> " + reportedJsonObject.size() + "   愿数据：：： " + s);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        yangtzeHKMqttBean = JSON.parseObject(s,YangtzeHKMqttBean.class);
        LogUtil.d("滤芯详情页 ------>>>>>>> 原始数据 ------>>>>> " + s);
        LogUtil.d("滤芯详情页 ------>>>>>>> 转换为 yangtzeHK_mqttBean ------>>>>> " +  JSON.toJSONString(yangtzeHKMqttBean));

        // connectType comes from the raw key ConnectType and wifi_state from the bean's getter;
        // the status check below picks between them by whether st is null.
        String connectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String wifi_state = yangtzeHKMqttBean.getState().getReported().getConnectType();

        // Prefers settemp and uses temp only when settemp is 0; for example, settemp 0 with temp 2
        // stores "2", and settemp 3 stores "3".
        deviceInfoBean.setJingshui_temp((yangtzeHKMqttBean.getState().getReported().getSettemp() == 0? yangtzeHKMqttBean.getState().getReported().getTemp() : yangtzeHKMqttBean.getState().getReported().getSettemp()) + "");

        if (yangtzeHKMqttBean.getState().getReported().getSt() == null) {
            // When judgeStatus returns true, the offline string is used; when it returns false,
            // the online string is used. Both come from the application context's resources.
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(wifi_state) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        }
        // Posted with code 10 as the device id and wifi version joined by a comma; for example,
        // ids "abc" and "1.2" give "abc,1.2".
        RxBus.getDefault().post(0, new RxBusBaseMessage(10, yangtzeHKMqttBean.getState().getReported().getDeviceId() + "," + yangtzeHKMqttBean.getState().getReported().getWifiVersion()));

        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));

        // setoutlet is stored as text, which the card handler reads as an index into its volume
        // table when it is 4 or less.
        deviceInfoBean.setJingshui_water_cout(yangtzeHKMqttBean.getState().getReported().getSetoutlet() + "");

        // Starts empty and stays empty when state or reported is missing, so the post below still
        // receives a string.
        String device_id ="";
        if (yangtzeHKMqttBean !=null){
            if (null != yangtzeHKMqttBean.getState()){
                if (null != yangtzeHKMqttBean.getState().getReported()){
                    device_id = yangtzeHKMqttBean.getState().getReported().getDeviceId();
                }
            }
        }
        // Sends the re-serialized bean rather than the raw s, so only the fields YangtzeHKMqttBean
        // maps reach the service, together with device_id.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(yangtzeHKMqttBean), device_id);

    }
}
