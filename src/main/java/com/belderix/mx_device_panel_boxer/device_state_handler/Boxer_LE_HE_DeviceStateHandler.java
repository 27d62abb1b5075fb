/*
 * Turns a new BoxerLE or BoxerHE state message into the device's stored state and its list-card
 * fields. updataPost merges the new message into the cached state for the same device id and
 * writes the merged JSON back to the global state service. It then fills chu_temp, Wi-Fi version,
 * product id and status on the device info and posts a WIFICHANGE event. Some fields come from the
 * merged bean and others from the raw text in this.s, which must contain state.reported.
 */
package com.belderix.mx_device_panel_boxer.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_device_panel_boxer.bean.BoxerHeLeMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.UiUitls;

@RegisterDeviceStateHandler(path = {"BoxerLE", "BoxerHE"})
public class Boxer_LE_HE_DeviceStateHandler extends DeviceStateHandler {

    @Override
    public void updataPost() {
        String deviceId = deviceInfoBean.getDevice_id();
        String cachedState = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(deviceId);
        BoxerHeLeMqttBean bean = JSON.parseObject(cachedState, BoxerHeLeMqttBean.class);
        BoxerHeLeMqttBean mqttBean = JSON.parseObject(this.s, BoxerHeLeMqttBean.class);

        //合并最新得时间属性到进入该方法时的属性中去
        try {
            // If the merge throws, mqttBean stays the parse of the new message alone, and that is
            // what gets stored.
            mqttBean = DeviceBeanHelper.<BoxerHeLeMqttBean>mergeDeviceProperties(bean, mqttBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //更新到全局状态服务
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(mqttBean), deviceId);

        final BoxerHeLeMqttBean.StateBean.ReportedBean reportedBean = mqttBean.getState().getReported();
        // Read from the raw message, not the merged bean, so it is null when this message carries
        // no ConnectType.
        String connectType = JSON.parseObject(this.s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");

        String beanConnectType = reportedBean.getmConnectType();
        // HE cards show TDS here; BoxerLE replaces it below with today's water.
        deviceInfoBean.setChu_temp(reportedBean.getmTDS() + "");
        if (deviceInfoBean.getProduct_series().equals("BoxerLE")) {
            int value = 0;
            // getmDailyWater 的时间戳不是今天时按 0 显示
            if (null != reportedBean.getmDailyWater() &&
                    UiUitls.checkIsToday(mqttBean.getMetadata().getReported().getmDailyWater().getTimestamp())) {
                // mDailyWater is in tenths and rounded to whole units: 57 gives 5.7, which rounds
                // to 6 and is shown as 6 plus the unit. A missing value or a timestamp from
                // another day gives 0.
                value = Math.round(reportedBean.getmDailyWater().intValue() / 10f);
            }
            deviceInfoBean.setChu_temp(value + PhilipsHelper.getLUnit());
        }
        String wifiVersion = JSON.parseObject(this.s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion");



        deviceInfoBean.setWifiversion(wifiVersion);
        deviceInfoBean.setProduct_id(reportedBean.getmProductId());

        // Uses the merged bean's device id and Wi-Fi version joined by a comma, e.g. "d1,1.2".
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, reportedBean.getmDeviceId() + "," + reportedBean.getmWifiVersion()));
        // When the merged bean has no mSt, status comes from the raw message's ConnectType,
        // otherwise from the merged one; judgeStatus returning true means offline.
        if (reportedBean.getmSt() == null) {

            deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(beanConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));

        }
    }



}
