/*
 * Turns the device's JSON state report, held in the inherited field s, into card fields on the
 * inherited deviceInfoBean, then passes the report on. It reads s twice, once into a BaliMqttBean
 * and once as a raw JSONObject, and takes ConnectType and WifiVersion from the raw tree. The set
 * temperature, online or offline status, wifi version and flow text are written first. It then
 * posts "deviceId,wifiVersion" on RxBus. Last, it hands the re-serialized bean and the device id
 * to the device state service.
 */
package com.belderix.mx_device_panel_bali.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_bali.R;
import com.belderix.mx_device_panel_bali.bean.BaliMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Bali")
public class Bali_DeviceStateHandler extends DeviceStateHandler {

    @Override
    public void updataPost() {
      BaliMqttBean baliMqttBean = JSON.parseObject(s, BaliMqttBean.class);
        String rawConnectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String beanConnectType = baliMqttBean.getState().getReported().getConnectType();
        // The set temperature text is the helper's getF of the reported Settemp value followed by
        // the unit string from getU, concatenated with no separator.
        deviceInfoBean.setSetemp(PhilipsHelper.getF(baliMqttBean.getState().getReported().getSettemp()) + PhilipsHelper.getU());

        // The status source depends on the bean's DeviceId. When it is null, the raw ConnectType
        // string is checked; otherwise the bean's ConnectType is. A true result from judgeStatus
        // selects the offline string and false selects online.
        if (baliMqttBean.getState().getReported().getDeviceId() == null) {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(rawConnectType) ?
                    context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(beanConnectType) ?
                    context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        }
        // The payload is device id and wifi version joined by a comma, for example "abc,1.0". A
        // null id shows as "null" through string concatenation.
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, baliMqttBean.getState().getReported().getDeviceId() + "," + baliMqttBean.getState().getReported().getWifiVersion()));

        String wifiVersion = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion");
        deviceInfoBean.setWifiversion(wifiVersion);
        // The flow text is the reported Fr value followed by the length unit and the water unit
        // string, so an Fr of 12 reads as "12" plus both units.
        deviceInfoBean.setSll(String.format("%s%s",
                baliMqttBean.getState().getReported().getFr(),
                PhilipsHelper.getLUnit() + context.getApplicationContext().getResources().getString(R.string.yielding_water_unit)));
        // Starts as an empty string and takes the reported DeviceId only when the bean, state and
        // reported are all non-null; that DeviceId may itself be null.
        String deviceId = "";
        if (baliMqttBean!=null&&baliMqttBean.getState()!=null&&baliMqttBean.getState().getReported()!=null)
            deviceId = baliMqttBean.getState().getReported().getDeviceId();

        // The service gets fastjson's serialization of the bean, not the raw string s, so field
        // names follow the bean's accessors.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(baliMqttBean), deviceId);
    }
}
