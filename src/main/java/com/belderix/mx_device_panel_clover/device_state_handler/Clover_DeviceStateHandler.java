/*
 * Takes a raw Clover MQTT message from the inherited field s and merges its reported state with
 * the state stored for the same device. It posts the merged JSON back to the device state service.
 * It then updates the device info with the TDS reading, the Wi-Fi version and an online or offline
 * status string. Finally it broadcasts the device id and Wi-Fi version on the RxBus.
 */
package com.belderix.mx_device_panel_clover.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_clover.R;
import com.belderix.mx_device_panel_clover.bean.CloverMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

/**
 * device_panel 提供
 * 用来处理设备特定的 数据
 */
@RegisterDeviceStateHandler(path = "Clover")
public class Clover_DeviceStateHandler extends DeviceStateHandler {

    @Override
    public void updataPost() {
        LogUtil.d("==Platte", s);
        CloverMqttBean mqttBean = JSON.parseObject(s, CloverMqttBean.class);
        CloverMqttBean.StateBean.ReportedBean reportedBean = mqttBean.getState().getReported();
        //尝试合并现有的设备状态值
        String live_did = reportedBean.getDeviceId();
        String live_deviceStates = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(live_did);
        CloverMqttBean oldMqttBean = JSON.parseObject(live_deviceStates, CloverMqttBean.class);
        try {
            // If the merge throws, the error is only printed and the unmerged new bean is posted.
            mqttBean = DeviceBeanHelper.mergeDeviceProperties(oldMqttBean, mqttBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设备信息回调 根据业务业务自行修改
        DeviceStateServiceFactory.getInstance().getDeviceStateService()
                .postValue(JSON.toJSONString(mqttBean), live_did);

        // MQTT 更新设备的属性
        reportedBean = mqttBean.getState().getReported();

        // Read from the raw message, not the merged bean, so it reflects only this message.
        String connectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").
                getString("ConnectType");

        this.deviceInfoBean.setChu_temp("" + reportedBean.getTDS());
        this.deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
                .getString("WifiVersion"));
        // judgeStatus returning true selects the offline string.
        this.deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        // The payload is the id and version joined by a comma, e.g. "A1,2.0".
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, reportedBean.getDeviceId() + "," + reportedBean.getWifiVersion()));
    }


}
