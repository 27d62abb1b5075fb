/*
 * Handles an incoming state message for one device: the raw JSON in the inherited field s is
 * parsed, merged over the cached state for the same device id, and the merged result is written
 * back to the state service as the new cached state. The merged reported values then fill the
 * inherited deviceInfoBean with formatted temperatures, the WiFi version and an online/offline
 * status string. Finally a WIFICHANGE event carrying the device id and WiFi version is posted on
 * the bus.
 */
package com.belderix.mx_device_panel_peterpan.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_peterpan.R;
import com.belderix.mx_device_panel_peterpan.bean.PeterpanMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Peterpan")
public class Peterpan_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {
        LogUtil.d("===updatePost",s);
        DeviceBean.DataBean.DeviceInfoBean dataBean =null;
        // The deviceId from this message keys both the cache read and the cache write below.
        PeterpanMqttBean peterpanMqttBean = JSON.parseObject(s, PeterpanMqttBean.class);
        String deviceid = peterpanMqttBean.getState().getReported().getDeviceId();
        String deviceState = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(deviceid);
        PeterpanMqttBean cachedMqttBean= JSON.parseObject(deviceState,PeterpanMqttBean.class);
        // If the merge throws, the exception is only printed, and the unmerged incoming bean is
        // both cached and used for the display values.
        try {
            peterpanMqttBean = DeviceBeanHelper.mergeDeviceProperties(cachedMqttBean, peterpanMqttBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored as JSON under the same id, so the next message merges against this combined
        // state.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(peterpanMqttBean),deviceid);
        PeterpanMqttBean.StateBean.ReportedBean reported = peterpanMqttBean.getState().getReported();

        // Read from the raw text rather than the merged bean; when this message omits it the value
        // is null and the else branch uses the merged value, which may come from the cache.
        String rawConnectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String beanConnectType = reported.getConnectType();
        LogUtil.d("电热随心 ==saResult 设备列表 --->>> ", rawConnectType+"===="+beanConnectType);
        dataBean=this.deviceInfoBean;
        dataBean.setRealTemp(PhilipsHelper.getF(reported.getRealTemp())+ PhilipsHelper.getU());
        dataBean.setSuiSetTemp(PhilipsHelper.getF(reported.getSetTemp())+PhilipsHelper.getU());
        // The WiFi version here comes from the raw message only, while the bus payload below uses
        // the merged value.
        dataBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));

        if(rawConnectType!=null){
            // judgeStatus returning true maps to the offline string and false to online, both read
            // through the application context's resources.
            dataBean.setStatus(BaseUtils.judgeStatus(rawConnectType)? context.getApplicationContext().getResources().getString(R.string.offline):context.getApplicationContext().getResources().getString(R.string.online));
        }else {
            dataBean.setStatus(BaseUtils.judgeStatus(beanConnectType)? context.getApplicationContext().getResources().getString(R.string.offline):context.getApplicationContext().getResources().getString(R.string.online));
        }

        // The payload is "deviceId,wifiVersion" from the merged report, e.g. "abc,1.2"; a null
        // version becomes the text "null" through string concatenation.
        String data = reported.getDeviceId()+","+reported.getWifiVersion();

        RxBus.getDefault().post(0,new RxBusBaseMessage(RxCodeConstants.WIFICHANGE,data));
    }


}
