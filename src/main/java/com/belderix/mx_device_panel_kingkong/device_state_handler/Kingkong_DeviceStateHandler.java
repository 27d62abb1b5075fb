/*
 * Turns each state update for KingKong and KingKongLE devices into stored state and card fields.
 * updataPost parses s as JSON and rewrites reported.ConnectType as online or offline. It combines
 * the message with the state stored under its DeviceId and posts the result back. It then copies
 * temperature, outlet, WiFi version and status into deviceInfoBean and sends the id and version
 * over RxBus.
 */
package com.belderix.mx_device_panel_kingkong.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_kingkong.R;
import com.belderix.mx_device_panel_kingkong.bean.KingkongMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = {"KingKong", "KingKongLE"})
public class Kingkong_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {

        LogUtil.d("Zhujiang",s);
        String onlineTag= JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        // A true result means offline. The status string below repeats this test, so the two must
        // agree.
        boolean flag = BaseUtils.judgeStatus(onlineTag);
        KingkongMqttBean mqttBean = JSON.parseObject(s, KingkongMqttBean.class);
        if(flag) {
            mqttBean.getState().getReported().setConnectType("offline");
        } else {
            mqttBean.getState().getReported().setConnectType("online");
        }
        String dvid = mqttBean.getState().getReported().getDeviceId();

        // If mergePropertiesIgnoreArray throws, the stack trace is printed and the unmerged
        // message is posted instead. The fields below are read from whichever bean is posted.
        KingkongMqttBean nowDeviceProduct = JSON.parseObject(DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(dvid), KingkongMqttBean.class);
        try {
            mqttBean = DeviceBeanHelper.mergePropertiesIgnoreArray(nowDeviceProduct, mqttBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(mqttBean),dvid);
        KingkongMqttBean.StateBean.ReportedBean reported = mqttBean.getState().getReported();

        // Values are cut to int before being stored as text, so an InputTemp of 55.0 becomes "55".
        if(reported.getInputTemp()!=null){
            deviceInfoBean.setSetemp(""+reported.getInputTemp().intValue());
        }
        if(reported.getSetTemp()!=null){
            deviceInfoBean.setJingshui_temp(""+reported.getSetTemp().intValue());
        }
        if(reported.getSetOutlet()!=null){
            LogUtil.d("==getK07",""+reported.getSetOutlet().intValue());
            // Outlet values up to 5 are shifted down by one, so 3 is stored as "2". Larger values
            // are kept, so 250 stays "250".
            if(reported.getSetOutlet().intValue()<=5){
                deviceInfoBean.setJingshui_water_cout(""+(reported.getSetOutlet().intValue()-1));
            }else{
                deviceInfoBean.setJingshui_water_cout(""+reported.getSetOutlet().intValue());
            }
        }
        // WifiVersion comes from the raw message here, while the RxBus post uses the merged bean's
        // value.
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));

        deviceInfoBean.setStatus(BaseUtils.judgeStatus(onlineTag)? context.getApplicationContext().getResources().getString(R.string.offline):context.getApplicationContext().getResources().getString(R.string.online));

        RxBus.getDefault().post(0, new RxBusBaseMessage(10, reported.getDeviceId() + "," + reported.getWifiVersion()));
    }
}
