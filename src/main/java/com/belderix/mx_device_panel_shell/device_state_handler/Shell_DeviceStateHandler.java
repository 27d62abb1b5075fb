/*
 * Merges the device's stored state snapshot with the state parsed from the inherited field s,
 * saves the merged JSON back through the device state service, and then updates deviceInfoBean
 * from it. The merge runs first, so every later step reads the combined values. If the merge
 * fails, the newly parsed state is used on its own. The online or offline label is taken from the
 * raw ConnectType in s when s has one, and otherwise from the merged bean.
 */
package com.belderix.mx_device_panel_shell.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_shell.R;
import com.belderix.mx_device_panel_shell.bean.ShellMqttShadowBean;
import com.belderix.mx_device_panel_shell.bean.ToiletPropertyBean;
import com.belderix.mx_device_panel_shell.bean.UserSetBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_utils.util.BaseUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 *
 * <h2>马桶状态 Handler<h2/>
 */
@RegisterDeviceStateHandler(path = {"ShellLE", "ShellHE"})
public class Shell_DeviceStateHandler extends DeviceStateHandler {


    @Override
    public void updataPost() {
        ShellMqttShadowBean<ToiletPropertyBean> source;
        String device_id = deviceInfoBean.getDevice_id();

        // The stored snapshot for this device id and the contents of s are both parsed with the
        // same generic type, so the merge helper can pair their properties field by field.
        String state = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(device_id);
        Type toiletPropertyBeanType = new TypeToken<ShellMqttShadowBean<ToiletPropertyBean>>() {
        }.getType();

        ShellMqttShadowBean<ToiletPropertyBean> sourceBeans = JSON.parseObject(state, toiletPropertyBeanType);
        ShellMqttShadowBean<ToiletPropertyBean> extraBeans = JSON.parseObject(s, toiletPropertyBeanType);

        try {
            source = DeviceBeanHelper.mergePropertiesIgnoreArray(sourceBeans, extraBeans);
        } catch (Exception e) {
            e.printStackTrace();
            // If merging throws, only the state from s is kept, so properties that exist only in
            // the stored snapshot are dropped from this update.
            source = extraBeans;
        }

        // The merged bean must contain state.reported, because both are read here without checks.
        ToiletPropertyBean mToiletData = source.getState().getReported();
        // The topic is set after the merge, so the JSON saved below carries the current topic.
        source.setTopic(topic);
        mToiletData.decodeParamSetting();

        /** 特殊逻辑 更新设受部分的参数。 */
        final Integer mCurrentUser = source.getState().getReported().getmUserId();
        final List<UserSetBean> mUserSetArray = source.getState().getReported().getmUserSet();
        // The copy runs only when the current user id is exactly 0 and at least one user set
        // exists. That id also serves as the list index, so user 0 receives entry 0.
        if (mCurrentUser != null && mCurrentUser == 0 && mUserSetArray != null && mUserSetArray.size() > 0) {
            String toiletSettingParams = source.getState().getReported().getmToiletSettingParams();
            mUserSetArray.get(mCurrentUser).setmToiletSettingParams(toiletSettingParams);
        }
        // This is saved after the user-set patch so that the stored JSON includes the copied
        // setting params.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(source), device_id);


        // Message code 10 carries the device id and wifi version joined by a comma, for example
        // "abc,1.2".
        RxBus.getDefault().post(0, new RxBusBaseMessage(10, mToiletData.getmDeviceId() + "," + mToiletData.getmWifiVersion()));
        // ConnectType is read from the raw s rather than the merged bean. If this update leaves it
        // out, the value is null and the merged value is used at the check below.
        String connectString = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
        String mmConnectString = source.getState().getReported().getmConnectType();
        deviceInfoBean.setFristValue("" + source.getState().getReported().getmSeatTempShift());
        deviceInfoBean.setProduct_id(source.getState().getReported().getmProductId());
        // WifiVersion also comes straight from s, so it becomes null when this update omits it.
        deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));

        if (connectString != null) {
            // When judgeStatus returns true, the offline string is shown; when it returns false,
            // the online string is shown.
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(connectString) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        } else {
            deviceInfoBean.setStatus(BaseUtils.judgeStatus(mmConnectString) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
        }
    }

}
