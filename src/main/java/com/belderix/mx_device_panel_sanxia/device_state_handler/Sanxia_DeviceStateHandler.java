/*
 * Handles a new state report for this series. It parses the new state from s, loads the stored
 * state for the same device id, merges the two and stores the result back under that id. It then
 * updates the shared device info bean and posts a bus message. The old state must be read before
 * postValue overwrites it, and the card values are taken after the merge.
 */
package com.belderix.mx_device_panel_sanxia.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_sanxia.R;
import com.belderix.mx_device_panel_sanxia.bean.SanxiaMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Sanxia")
public class Sanxia_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {

        //1.新数据
        SanxiaMqttBean newDataBean = JSON.parseObject(s, SanxiaMqttBean.class);
        // This device id is the key for both reading and writing the stored state.
        String did = newDataBean.getState().getReported().getDeviceId();

        //2.老数据
        SanxiaMqttBean oldDataBean = JSON.parseObject(DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(did), SanxiaMqttBean.class);

        //将新数据覆盖老数据
        try {
            // If the merge throws, the error is only printed and newDataBean stays the unmerged
            // parse, which is still stored below in place of a merged state.
            newDataBean = DeviceBeanHelper.mergeDeviceProperties(oldDataBean, newDataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //重新覆盖老数据
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(newDataBean), did);



        SanxiaMqttBean.StateBean.ReportedBean reported = newDataBean.getState().getReported();
        //获取当前信号状态

        String connectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        deviceInfoBean.setChu_temp(String.valueOf(reported.getTDS()));
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));
        // When judgeStatus returns true for the connect type, the status text is the offline
        // string; otherwise it is the online string.
        deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));

        // The message text is the device id and WiFi version joined by a comma, e.g. id abc and
        // version 2.1 give abc,2.1; both values come from the merged bean.
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, reported.getDeviceId() + "," + reported.getWifiVersion()));
    }
}
