/*
 * Takes a raw device state message from the inherited field s, merges it into the cached state for
 * the same device and stores the merged result back. It then refreshes the card fields in the
 * inherited deviceInfoBean and broadcasts the Wi-Fi version. The JSON text is parsed into
 * ZhuJiangMqttBean, merged through DeviceBeanHelper and written to the device state service.
 */
package com.belderix.mx_device_panel_zhujiang.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_zhujiang.R;
import com.belderix.mx_device_panel_zhujiang.bean.ZhuJiangMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

/**
 * 状态更新
 */
@RegisterDeviceStateHandler(path = "ZhuJiang")
public class ZhuJiang_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {
        //处理更新逻辑 选用state
        LogUtil.d("Zhujiang", s);
        ZhuJiangMqttBean data = JSON.parseObject(s, ZhuJiangMqttBean.class);
        // The device id comes from the new message and keys both the cache read and the write
        // below.
        String did = data.getState().getReported().getDeviceId();
        String cachedState = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(did);
        ZhuJiangMqttBean dataState = JSON.parseObject(cachedState, ZhuJiangMqttBean.class);
        try {
            // The cached state goes first and the new message second; if merging throws, the trace
            // is printed and the unmerged message is stored instead.
            data = DeviceBeanHelper.mergeDeviceProperties(dataState, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(
                JSON.toJSONString(data), did);
        ZhuJiangMqttBean.StateBean.ReportedBean reported = data.getState().getReported();
        // ConnectType and WifiVersion are read from the merged state, so fields missing from this
        // update keep their stored values.
        String connectType = reported.getConnectType();
        deviceInfoBean.setChu_temp(reported.getTDS() + "");
        deviceInfoBean.setWifiversion(reported.getWifiVersion());
        // A true result from judgeStatus selects the offline text, and false selects online.
        deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectType) ? context.getApplicationContext().getResources().getString(R.string.offline)
                :context.getApplicationContext().getResources().getString(R.string.online));
        // The payload joins the device id and Wi-Fi version with a comma, so device abc with
        // version 1.2 gives "abc,1.2".
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE,
                reported.getDeviceId() + "," + reported.getWifiVersion()));
    }


}
