/*
 * Parses the inherited JSON string s as a state update and merges it over the locally stored state
 * for the same device. It stores the merged JSON back, then copies the TDS reading, the wifi
 * version and an online or offline label into deviceInfoBean. Last, it posts a wifi-change message
 * on RxBus. The order matters: the merge has to finish before the fields are read.
 */
package com.belderix.mx_device_panel_mask.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_mask.R;
import com.belderix.mx_device_panel_mask.bean.MaskMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "Mask")
public class Mask_DeviceStateHandler extends DeviceStateHandler {
    @Override
    public void updataPost() {
        LogUtil.d("===updatePost",s);
        MaskMqttBean maskMqttBean =JSON.parseObject(s,MaskMqttBean.class);
        // If s has no state or reported part, this line throws a NullPointerException before
        // anything is stored.
        String deviceId = maskMqttBean.getState().getReported().getDeviceId();
        String strStateLocal= DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(deviceId);
        MaskMqttBean beanLocalState=JSON.parseObject(strStateLocal,MaskMqttBean.class);
        // If the merge throws, the exception is only printed, and the incoming bean is stored as
        // it is, unmerged.
        try {
            maskMqttBean= DeviceBeanHelper.mergeDeviceProperties(beanLocalState,maskMqttBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result= JSON.toJSONString(maskMqttBean);
        // The merged state is saved under deviceId before deviceInfoBean is updated, so later
        // updates merge over this result.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(result,deviceId);

        MaskMqttBean.StateBean.ReportedBean reportedBean = maskMqttBean.getState().getReported();
        // ConnectType is read from the merged bean, so a value kept from earlier updates is used
        // when this update omits it.
        String connectType = reportedBean.getConnectType();
        // intValue drops the fraction, so a TDS of 123.9 is shown as "123". A null TDS throws
        // here.
        this.deviceInfoBean.setChu_temp(""+reportedBean.getTDS().intValue());
        this.deviceInfoBean.setWifiversion(reportedBean.getWifiVersion());
        // When judgeStatus returns true the offline string is shown, and when it returns false the
        // online string is shown.
        this.deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectType) ?context.getApplicationContext().getResources().getString(R.string.offline):context.getApplicationContext().getResources().getString(R.string.online));
        // The payload joins the device id and the wifi version with a comma, for example
        // "abc,1.2".
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE,reportedBean.getDeviceId()+","+reportedBean.getWifiVersion()));

    }
}
