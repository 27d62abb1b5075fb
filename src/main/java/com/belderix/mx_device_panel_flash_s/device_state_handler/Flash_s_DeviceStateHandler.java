/*
 * Handles one incoming device state message held in s. It parses the message, merges it over the
 * cached state for the same device id, and derives display strings (temperatures, firmware
 * version, online status) for deviceInfoBean. It then posts a notice on the RxBus and writes the
 * merged JSON back to the state service. The order matters: the cache is read before the final
 * postValue overwrites it, so each message is merged against the previous merged state.
 */
package com.belderix.mx_device_panel_flash_s.device_state_handler;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_flash_s.R;
import com.belderix.mx_device_panel_flash_s.bean.Flash_SMqttBean;
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;

/**在updataPost() 中刷新设备在线状态以及常用项的显示 */
@RegisterDeviceStateHandler(path = "Flash_S")
public class Flash_s_DeviceStateHandler extends DeviceStateHandler {
        @Override
        public void updataPost() {
                //解析收到的消息体
                LogUtil.d("===updatePost", "========updatePost");
                // If the message has no state or reported object, the next line throws.
                Flash_SMqttBean bean = JSON.parseObject(s, Flash_SMqttBean.class);
                String deviceId = bean.getState().getReported().getDeviceId();
                String deviceState = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(deviceId);

                //缓存字段数据
                Flash_SMqttBean currentBean = JSON.parseObject(deviceState, Flash_SMqttBean.class);
                try {
                        // If the merge fails, bean stays as the incoming message alone, so the
                        // fields read below come only from this message.
                        bean = DeviceBeanHelper.mergeDeviceProperties(currentBean, bean);
                } catch (Exception e) {
                        e.printStackTrace();
                }

                //设备上下线的网络状态, 取自消息体reported中的网络相关字段
                Flash_SMqttBean.StateBean.ReportedBean reported = bean.getState().getReported();
                // ConnectType is read from the raw message first. When the message lacks the key,
                // the value from the merged bean is used below, which may come from the cached
                // state.
                String rawConnectType = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("ConnectType");
                String beanConnectType = reported.getConnectType();
                LogUtil.d("电热随心 ==saResult 设备列表 --->>> ", rawConnectType + "====" + beanConnectType);
                // Both temperatures are formatted by the helper and then get the unit text
                // appended.
                this.deviceInfoBean.setRealTemp(PhilipsHelper.getF(bean.getState().getReported().getRealTemp()) + PhilipsHelper.getU());
                this.deviceInfoBean.setSuiSetTemp(PhilipsHelper.getF(bean.getState().getReported().getSetTemp()) + PhilipsHelper.getU());
                this.deviceInfoBean.setWifiversion(JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"));//设置设备固件版本号
                if (rawConnectType != null) {
                        // When judgeStatus returns true, the status becomes the offline string;
                        // otherwise it becomes the online string.
                        this.deviceInfoBean.setStatus(BaseUtils.judgeStatus(rawConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
                } else {
                        this.deviceInfoBean.setStatus(BaseUtils.judgeStatus(beanConnectType) ? context.getApplicationContext().getResources().getString(R.string.offline) : context.getApplicationContext().getResources().getString(R.string.online));
                }

                //通知刷新设备列表界面 (事件码 0: 设备列表, 10: 更新设备信息)
                RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.WIFICHANGE, reported.getDeviceId() + "," + reported.getWifiVersion()));
                // Storing the merged state lets the next message merge against it and hands it to
                // any observers of this device id.
                DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(bean), deviceId);
        }
}
