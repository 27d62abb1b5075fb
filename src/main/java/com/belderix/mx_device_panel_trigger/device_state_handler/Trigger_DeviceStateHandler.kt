/*
 * Handles a state message for "Trigger" devices. It parses the raw JSON string s, merges it with
 * the state stored for the same device id and saves the merged JSON back. It then fills
 * deviceInfoBean's display fields and posts a Wi-Fi change event. The stored state must be read
 * before postValue overwrites it. Display values come from the merged reported block. WifiVersion
 * comes from the raw message, and ConnectType is read raw first, with the bean's value as the
 * fallback.
 */
package com.belderix.mx_device_panel_trigger.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_trigger.R
import com.belderix.mx_device_panel_trigger.bean.TriggerMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Trigger"])
class Trigger_DeviceStateHandler : DeviceStateHandler() {
    override fun updataPost() {
        LogUtil.d("Dagger_DeviceStateHandler",s)
        var mqttBean: TriggerMqttBean = JSON.parseObject(s,TriggerMqttBean::class.java);
        val reported = mqttBean.state?.reported
        val deviceId = reported?.deviceId
        // Earlier stored JSON for this device; when nothing parses, oldMqttBean is null and the
        // merge starts from null.
        val oldStateJson = DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(deviceId)
        val oldMqttBean = JSON.parseObject(oldStateJson, TriggerMqttBean::class.java)
        //  合并设备的 请求的实体类
        try {
            // If the merge throws, mqttBean stays the freshly parsed message, so only this message
            // gets saved.
            if (oldMqttBean == null) {
                mqttBean = DeviceBeanHelper.mergeDeviceProperties(null, mqttBean) as TriggerMqttBean
            } else {
                mqttBean = DeviceBeanHelper.mergeDeviceProperties(oldMqttBean, mqttBean) as TriggerMqttBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
         //  重新获取新的主体对象
        val mReported= mqttBean.state?.reported
         //  将合并之后的对象保存
        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(JSON.toJSONString(mqttBean), deviceId)

        // ConnectType from this message takes precedence; the bean's connectType is used only when
        // this key is absent.
        val rawConnectType = JSON.parseObject(s)
            .getJSONObject("state")
            .getJSONObject("reported")
            .getString("ConnectType")

        val beanConnectType = mqttBean.state?.reported?.connectType

        LogUtil.d("==s", rawConnectType + "===status" + beanConnectType)

//        注意获取 摄氏 华氏
        if (mReported != null){
            // For example, outLet 12 gives "12" followed by the unit from getLUnit and the unit
            // string resource; a null outLet shows 0.
            deviceInfoBean.sll =
                String.format(
                 "%s%s",mReported.outLet ?: 0,"" + PhilipsHelper.getLUnit()+context.applicationContext.resources.getString(R.string.yielding_water_unit)
            )
            // A null setTemp becomes 0 before conversion through getF, and the unit from getU is
            // appended.
            deviceInfoBean.setemp =  ""+PhilipsHelper.getF(mReported.setTemp?:0) + PhilipsHelper.getU()
        }

        // The Wi-Fi version comes from this message only, so it is null when the key is missing.
        deviceInfoBean.wifiversion =
            JSON.parseObject(s)
                .getJSONObject("state")
                .getJSONObject("reported")
                .getString("WifiVersion")

        if (rawConnectType != null) {
            // When judgeStatus returns true, the status is the offline string; when it returns
            // false, the status is the online string.
            deviceInfoBean.status = if (BaseUtils.judgeStatus(rawConnectType)) context.applicationContext.resources.getString(
                R.string.offline
            ) else context.applicationContext.resources.getString(R.string.online)
        } else {
            deviceInfoBean.status = if (BaseUtils.judgeStatus(beanConnectType)) context.applicationContext.resources.getString(
                R.string.offline
            ) else context.applicationContext.resources.getString(R.string.online)
        }
//        设备信息推送
        RxBus.getDefault().post(
            0,
            RxBusBaseMessage(RxCodeConstants.WIFICHANGE, mqttBean.state?.reported?.deviceId + "," + mqttBean.state?.reported?.wifiVersion)
        )
    }
}
