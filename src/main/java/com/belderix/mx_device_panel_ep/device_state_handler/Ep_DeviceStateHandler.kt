/*
 * Turns an EP device's MQTT state message into stored state and card fields. The inherited message
 * string s is parsed and merged with the previously stored state for the same device id, and the
 * result is posted back to the device state service. TDS comes from the merged state, while WiFi
 * version, firmware version and connection type come from the raw message. The handler then
 * broadcasts a WIFICHANGE event built from the device id and WiFi version.
 */
package com.belderix.mx_device_panel_ep.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_ep.R
import com.belderix.mx_device_panel_ep.bean.EpMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["EP"])
class Ep_DeviceStateHandler : DeviceStateHandler() {
    override fun updataPost() {
        LogUtil.d("==Platte", s)
        var mqttBean = JSON.parseObject(s, EpMqttBean::class.java)
        var reported: EpMqttBean.StateBean.ReportedBean? = null
        mqttBean = mqttBean as EpMqttBean
        // The device id is null when the message has no state.reported section.
        val deviceId = if (mqttBean.state?.reported != null) mqttBean.state?.reported?.DeviceId else null
        var oldbean = JSON.parseObject(DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(deviceId), EpMqttBean::class.java)
        // If merging throws, the stack trace is printed and the freshly parsed message is stored
        // on its own.
        try {
            oldbean=DeviceBeanHelper.mergeDeviceProperties(oldbean,mqttBean)
            mqttBean = oldbean as EpMqttBean
        } catch(e:Exception){
            e.printStackTrace()
        }
        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(JSON.toJSONString(mqttBean), deviceId)
        // A merged state without reported throws here, after the state has already been posted.
        reported =mqttBean.state?.reported!!
        // These fields are read from the raw message, so a key absent from this message yields
        // null even if older stored state had it.
        val state = JSON.parseObject(s).getJSONObject("state")
        val rawReported = state.getJSONObject("reported")
        val connectType = rawReported.getString("ConnectType")
        deviceInfoBean.chu_temp = "" + reported!!.TDS
        deviceInfoBean.wifiversion = rawReported.getString("WifiVersion")
        deviceInfoBean.mcu_version = rawReported.getString("Ver")
        // When judgeStatus returns true for the connection type, the status text is offline;
        // otherwise it is online.
        deviceInfoBean.status = if (BaseUtils.judgeStatus(connectType)) context.applicationContext.resources.getString(R.string.offline) else context.applicationContext.resources.getString(R.string.online)
        // For example, DeviceId "A1" and WifiVersion "2.0" give the payload "A1,2.0".
        val wifi = reported!!.DeviceId + "," + (reported!!.WifiVersion)
        val messageEvent = RxBusBaseMessage(RxCodeConstants.WIFICHANGE, wifi)
        RxBus.getDefault().post(0, messageEvent)
    }
}
