/*
 * Handles a raw state message for an Apple device: it parses the message, merges it with the
 * cached state for the same device id, stores the merged JSON back in the state service, then
 * fills the device info bean and broadcasts the device id and Wi-Fi version on the bus.
 */
package com.belderix.mx_device_panel_apple.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_apple.R
import com.belderix.mx_device_panel_apple.bean.AppleMqttBean
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Apple"])
class Apple_DeviceStateHandler : DeviceStateHandler() {
    override fun updataPost() {
        LogUtil.d("==Platte", s)
        var appleMqttBean: AppleMqttBean = JSON.parseObject(s, AppleMqttBean::class.java)
        var deviceid = appleMqttBean.state?.reported?.DeviceId

        val service =
            DeviceStateServiceFactory.getInstance().deviceStateService
        val resultBean = JSON.parseObject(
            service.getDeviceState(deviceid),
            AppleMqttBean::class.java
        )

        // If merging throws, the incoming message alone is stored, since appleMqttBean keeps its
        // parsed value.
        try {
            appleMqttBean =
                DeviceBeanHelper.mergeDeviceProperties(
                    resultBean,
                    appleMqttBean
                )!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(
            com.alibaba.fastjson.JSON.toJSONString(appleMqttBean),
            deviceid
        )
        // Throws if the merged bean has no state or reported block.
        val reported = appleMqttBean.state?.reported!!

        // ConnectType, WifiVersion and Ver are read from this message only, while TDS comes from
        // the merged bean.
        var jsonObject = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
        var online = jsonObject.getString("ConnectType")
        deviceInfoBean.chu_temp = reported.TDS.toString() + ""
        deviceInfoBean.wifiversion = jsonObject.getString("WifiVersion")
        deviceInfoBean.mcu_version = jsonObject.getString("Ver")
        // A true judgeStatus result maps to the offline string, false to online.
        deviceInfoBean.status = if (BaseUtils.judgeStatus(online)) {
            context.applicationContext.resources.getString(R.string.offline)
        } else {
            context.applicationContext.resources.getString(R.string.online)
        }
        // The payload joins device id and Wi-Fi version with a comma, for example "D1,2.0".
        RxBus.getDefault().post(0,RxBusBaseMessage(RxCodeConstants.WIFICHANGE,reported.DeviceId+","+reported.WifiVersion))

    }


}
