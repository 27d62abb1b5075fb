/*
 * Turns one raw MQTT state message held in the inherited field s into an updated device state. It
 * parses the message, loads the stored state for the same DeviceId, and merges the two. It saves
 * the merged JSON back and then writes temperatures, WiFi version and status into the inherited
 * deviceInfoBean. A WIFICHANGE bus event ends the run. The stored state is read before postValue
 * overwrites it, so the merge always sees the previous value.
 */
package com.belderix.mx_device_panel_first.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_first.R;
import com.belderix.mx_device_panel_first.bean.FirstMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

@RegisterDeviceStateHandler(path = "First")
public class First_DeviceStateHandler extends DeviceStateHandler {
    public static final String TAG = "First_DeviceStateHandler";

    /**
     * Expects s to hold JSON with state.reported. Without it the chained getters throw before
     * anything is stored.
     */
    @Override
    public void updataPost() {
        LogUtil.d( "==first" ,this.s);
        //1.解析mqtt接收到的状态信息
        FirstMqttBean resultFirstBean = JSON.parseObject( this.s,FirstMqttBean.class );
        //1.1获取回传的 deviceId
        String receiveDeviceId = resultFirstBean.getState().getReported().getDeviceId();

        String mOldDeviceStateMapStr = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState( receiveDeviceId );
        FirstMqttBean resultFirstOldBean = JSON.parseObject( mOldDeviceStateMapStr,FirstMqttBean.class );

        try {
            //2.拿到新的result
            resultFirstBean = DeviceBeanHelper.mergeDeviceProperties( resultFirstOldBean,resultFirstBean );
        } catch (Exception e) {
            // If the merge fails, resultFirstBean is still the parsed new message, so only that
            // message is saved as the device state.
            e.printStackTrace();
        }
        // The saved text is Gson output, and a later call reads it back with fastjson as the old
        // state.
        String newResultFirstBeanStr = new Gson().toJson( resultFirstBean );
        LogUtil.d( TAG,"updataPost: newResultFirstBeanStr = "+newResultFirstBeanStr );
        //3.上报新的result状态
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue( newResultFirstBeanStr,receiveDeviceId );


        //4.上报 UI 变化情况
        FirstMqttBean.StateBean.ReportedBean reported = resultFirstBean.getState().getReported();
        // Read from the raw message, not the merged bean, so it is null when this message carries
        // no ConnectType.
        String oldConnectType = JSON.parseObject( this.s).getJSONObject( "state" ).getJSONObject( "reported" ).getString( "ConnectType" );
        String connectType; //离线判断标准
        connectType = reported.getConnectType();
        //设置实际温度和设定温度
        // A state that has never carried RealTemp leaves the shown temperature as it was.
        if (reported.getRealTemp() != null) {
            this.deviceInfoBean.setRealTemp( PhilipsHelper.getF( reported.getRealTemp() )+ PhilipsHelper.getU() );
        }
        // Unlike RealTemp, the set temperature is written on every call, formatted by getF with
        // the getU unit suffix.
        this.deviceInfoBean.setSuiSetTemp( PhilipsHelper.getF( reported.getSetTemp() ) + PhilipsHelper.getU()  );




        // Taken from the raw message, so a message without WifiVersion sets it to null.
        this.deviceInfoBean.setWifiversion(JSON.parseObject( this.s).getJSONObject( "state" ).getJSONObject( "reported" ).getString( "WifiVersion" ));
        // A ConnectType in this message wins over the merged one. judgeStatus returning true
        // selects the offline string, otherwise the online string.
        if (oldConnectType != null) {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(oldConnectType)?context.getApplicationContext().getResources().getString(R.string.offline):context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus( connectType )?context.getApplicationContext().getResources().getString(R.string.offline):context.getApplicationContext().getResources().getString(R.string.online));
        }


        // The payload joins the merged DeviceId and WifiVersion with a comma, e.g. "d1" and "2.0"
        // give "d1,2.0".
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, reported.getDeviceId()+","+reported.getWifiVersion()));
    }
}
