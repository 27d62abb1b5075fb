/*
 * Handles a state message for the "Tetris" device series, which arrives as the JSON string s
 * inherited from DeviceStateHandler. The message is parsed into a TetrisMqttBean and merged with
 * the cached state for the same device id. The merged JSON is written back to the state service,
 * so the next message merges against it. The inherited deviceInfoBean is then filled with
 * temperatures, Wi-Fi version and an online/offline label. Finally a WIFICHANGE event is posted on
 * RxBus.
 */
package com.belderix.mx_device_panel_tetris.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_tetris.R;
import com.belderix.mx_device_panel_tetris.bean.TetrisMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Tetris")//设备型号名字
public class Bali_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {
        LogUtil.d("===updatePost", s);
        TetrisMqttBean mqttBean = JSON.parseObject(s, TetrisMqttBean.class);
        // The payload must contain state.reported; its device id keys both the cache lookup here
        // and the write-back below.
        String reportedDeviceId = mqttBean.getState().getReported().getDeviceId();
        String json= DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(reportedDeviceId);
        TetrisMqttBean cachedBean =JSON.parseObject(json, TetrisMqttBean.class);
        try{
            // Merges the cached state with the new report. If the merge throws, mqttBean stays as
            // the raw incoming report.
            mqttBean=DeviceBeanHelper.mergeDeviceProperties(cachedBean,mqttBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Storing the merged result rather than the raw report keeps fields that this message
        // omitted.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(mqttBean),reportedDeviceId);
        TetrisMqttBean.StateBean.ReportedBean bean = mqttBean.getState().getReported();
        // ConnectType is read from the raw payload, so it reflects only this message. beanConnectType
        // comes from the merged bean and may carry an earlier value.
        String rawConnectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String beanConnectType = bean.getConnectType();
        LogUtil.d("电热随心 ==saResult 设备列表 --->>> ", rawConnectType + "====" + beanConnectType);
        // Each temperature is formatted by PhilipsHelper.getF and followed by the unit string from
        // getU.
        deviceInfoBean.setRealTemp(PhilipsHelper.getF(bean.getRealTemp()) + PhilipsHelper.getU());
        deviceInfoBean.setSuiSetTemp(PhilipsHelper.getF(bean.getSetTemp()) + PhilipsHelper.getU());
        // WifiVersion is read from the raw payload, so it is null when this message lacks it. The
        // RxBus event below instead uses the merged bean's value.
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));
        // A ConnectType in this message takes priority; otherwise the merged value decides.
        // judgeStatus returning true selects "offline".
        if (rawConnectType != null) {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(rawConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(beanConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        }
        // The payload is the device id and Wi-Fi version joined by a comma, e.g. "dev1,1.2".
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, bean.getDeviceId() + "," + bean.getWifiVersion()));
    }
}
