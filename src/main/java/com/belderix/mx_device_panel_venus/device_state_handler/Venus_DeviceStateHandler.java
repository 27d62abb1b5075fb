/*
 * Applies one Venus state report to the cached device state and to the shared device info.
 * updataPost parses s, reads the device id from state.reported, merges the cached state for that
 * id with the new report, and posts the merged JSON back under the same id. It then updates
 * deviceInfoBean's chu_temp, wifiversion and status and posts a WIFICHANGE message on RxBus.
 */
package com.belderix.mx_device_panel_venus.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_venus.R;
import com.belderix.mx_device_panel_venus.bean.VenusMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Venus")
public class Venus_DeviceStateHandler extends DeviceStateHandler {

    @Override
    public void updataPost() {
        LogUtil.d("===updatePost", s);
        VenusMqttBean venusMqttBean = JSON.parseObject(s, VenusMqttBean.class);
        String device_id = venusMqttBean.getState().getReported().getDeviceId();
        VenusMqttBean cachedVenusBean = JSON.parseObject(DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(device_id), VenusMqttBean.class);
        try {
            // If the merge throws, the error is only printed and the newly parsed report alone is
            // posted and used below.
            venusMqttBean = DeviceBeanHelper.mergeDeviceProperties(cachedVenusBean, venusMqttBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(venusMqttBean), device_id);

        VenusMqttBean.StateBean.ReportedBean reported = venusMqttBean.getState().getReported();
        // ConnectType and WifiVersion are read from the raw report s, not the merged bean, so they
        // reflect this message only.
        String connectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        // TDS is cut to an int, e.g. 87.9 shows as "87". Without TDS after the merge the value
        // is left as it was.
        if (reported.getTDS() != null) {
            deviceInfoBean.setChu_temp("" + reported.getTDS().intValue());
        }
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));
        // judgeStatus returning true selects the offline string and false the online one.
        deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectType)
                ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        // The message body joins the merged deviceId and WifiVersion with a comma, as in
        // id,version.
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, reported.getDeviceId() + "," + reported.getWifiVersion()));
    }

}
