/*
 * Handles the device state message held in s. The message is parsed and merged over the state
 * saved for the same DeviceId, and the merged JSON is saved back. Then deviceInfoBean is updated
 * and a WIFICHANGE event is posted. The saved state is read before postValue writes the merged
 * one, so the merge combines the previous state with this message.
 */
package com.belderix.mx_device_panel_engine.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_engine.R
import com.belderix.mx_device_panel_engine.bean.EngineMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Engine"])
class Engine_DeviceStateHandler : DeviceStateHandler() {

    override fun updataPost() {
        LogUtil.d("==Platte", s)
        var mqttBean = JSON.parseObject(s, EngineMqttBean::class.java)
        // With no state.reported, mDeviceID is null, and both the read and the later write of the
        // saved state use a null key.
        val mDeviceID = if (mqttBean.state != null && mqttBean.state?.reported != null) {
            mqttBean.state?.reported?.DeviceId
        } else {
            null
        }

        //读取已保存的设备状态
        val oldMqttBean = JSON.parseObject(DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(mDeviceID),
                EngineMqttBean::class.java)
        // If the merge throws, including when it returns null and !! fails, mqttBean stays the
        // freshly parsed message.
        try {
            //合并数据
            mqttBean = DeviceBeanHelper.mergeDeviceProperties(oldMqttBean, mqttBean)!!
        } catch (e:Exception){
            e.printStackTrace()
        }
        //保存更新设备状态
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(mqttBean), mDeviceID)
        //更新界面
        val reported = (if (mqttBean.state == null)  null else mqttBean.state?.reported)!!
        //来自mqtt的json数据
        val `object` = JSON.parseObject(s)
        //转化为JSONObject
        val state = `object`.getJSONObject("state")
        // ConnectType and WifiVersion are read from the raw message rather than the merged bean,
        // so they reflect only this message.
        val stat = state.getJSONObject("reported")
        val ConnectType = stat.getString("ConnectType")

        deviceInfoBean.chu_temp = reported.TDS.toString() + ""
        deviceInfoBean.wifiversion = stat.getString("WifiVersion")
        // A true result from judgeStatus on ConnectType selects the offline string; false selects
        // online.
        deviceInfoBean.status = if (BaseUtils.judgeStatus(ConnectType))
            context.applicationContext.resources.getString(R.string.offline)
        else
            context.applicationContext.resources.getString(R.string.online)

        // The payload joins the merged DeviceId and WifiVersion with a comma, so "d1" and "1.2"
        // give "d1,1.2".
        RxBus.getDefault().post(0,RxBusBaseMessage(RxCodeConstants.WIFICHANGE,reported.DeviceId + "," + reported.WifiVersion))

    }
}
