/*
 * Handles a reported state message for a TaiHu device. It parses s into a TaiHuMqttBean, merges it
 * with the state stored under the same DeviceId and posts the merged JSON back. It then fills
 * deviceInfoBean's chu_temp, wifiversion and status, and sends the device id and Wi-Fi version on
 * RxBus.
 */
package com.belderix.mx_device_panel_taihu.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_taihu.R
import com.belderix.mx_device_panel_taihu.bean.TaiHuMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

/**
 * 设备状态解析
 */
@RegisterDeviceStateHandler(path = ["TaiHu"])
class TaiHu_DeviceStateHandler : DeviceStateHandler() {
  override fun updataPost() {
    LogUtil.d("==Platte",s)
    var mqttBean = JSON.parseObject<TaiHuMqttBean>(s,TaiHuMqttBean::class.java)
    val reported = mqttBean.state?.reported
    val deviceId = reported?.DeviceId
    
    val oldMqttBean = JSON.parseObject<TaiHuMqttBean>(DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(deviceId),TaiHuMqttBean::class.java)
    // If the merge or the cast throws, the stack trace is printed and the newly parsed bean is
    // stored unchanged.
    try {
      mqttBean = DeviceBeanHelper.mergeDeviceProperties(oldMqttBean,mqttBean) as TaiHuMqttBean
    } catch (e: Exception) {
      e.printStackTrace()
    }
    DeviceStateServiceFactory.getInstance().deviceStateService.postValue(JSON.toJSONString(mqttBean),deviceId)
    
    // Needs state.reported; a message without it throws here, after the state has already been
    // posted.
    val bean = mqttBean.state?.reported!!
    val jSONObject = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
    val connecttype = jSONObject.getString("ConnectType")
    deviceInfoBean.chu_temp = "" + bean.TDS
    deviceInfoBean.wifiversion = jSONObject.getString("WifiVersion")
    // A true result from judgeStatus gives the offline string, and false gives the online string.
    deviceInfoBean.status =
        if (BaseUtils.judgeStatus(connecttype)) {
          context.applicationContext.resources.getString(R.string.offline)
        } else {
          context.applicationContext.resources.getString(R.string.online)
        }
    
    // The payload is DeviceId and WifiVersion from the merged bean, joined by a comma, e.g.
    // "D1,2.0".
    val newDeviceIdWifiVersion = bean.DeviceId + "," + bean.WifiVersion
    val baseRxBusMessage = RxBusBaseMessage(RxCodeConstants.WIFICHANGE, newDeviceIdWifiVersion)
    RxBus.getDefault().post(0, baseRxBusMessage)
  }
}
