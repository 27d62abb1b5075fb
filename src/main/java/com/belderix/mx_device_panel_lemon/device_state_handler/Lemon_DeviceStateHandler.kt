/*
 * Handles one Lemon device state report: it parses the JSON in s and merges it over the cached
 * state for the same DeviceId. It writes the merged result back to the cache, then fills
 * deviceInfoBean and announces the WiFi version on RxBus. The cache is written before the display
 * fields, so the next report merges against this one.
 */
package com.belderix.mx_device_panel_lemon.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_lemon.R
import com.belderix.mx_device_panel_lemon.bean.LemonMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Lemon"])
class Lemon_DeviceStateHandler : DeviceStateHandler() {
    companion object{
        const val TAG = "Lemon_DeviceStateHandler"
    }
    override fun updataPost() {
        LogUtil.d(TAG, "updataPost: s = $s")
        var bean: LemonMqttBean = JSON.parseObject(s, LemonMqttBean::class.java)
        /**
         * 将缓存的设备状态与本次上报的属性合并
         */
        val deviceId = bean.state?.reported?.DeviceId
        val serviceEnvelope =
            DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(deviceId)
        val serviceEnvelopeBean = JSON.parseObject(serviceEnvelope, LemonMqttBean::class.java)
        try {
            // The cached bean is passed first and the new report second; if merging throws, bean
            // stays the freshly parsed report, and only that is cached.
            bean = DeviceBeanHelper.mergePropertiesIgnoreArray(serviceEnvelopeBean, bean)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(JSON.toJSONString(bean), deviceId)
        // Values come from the merged bean, so fields missing from this message fall back to
        // cached ones; a report without reported throws here.
        val stateInfo = bean.state?.reported!!
        // ConnectType and WifiVersion are read from the raw message instead, so they reflect only
        // this report and are not filled from the cache.
        val reportedMap = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
        val judgeStatus = reportedMap.getString("ConnectType")
        deviceInfoBean.chu_temp = stateInfo.InputTemp.toString()  // 进水温度
        deviceInfoBean.jingshui_temp = stateInfo.SetTemp.toString()
        deviceInfoBean.wifiversion = reportedMap.getString("WifiVersion") // 版本
        deviceInfoBean.status = if (BaseUtils.judgeStatus(judgeStatus)) context.applicationContext.resources.getString(
            R.string.offline
        ) else context.applicationContext.resources.getString(R.string.online) // 在线状态
        // DeviceId and WifiVersion joined by a comma, for example "A1,2.0".
        val message = stateInfo.DeviceId + "," + stateInfo.WifiVersion
        RxBus.getDefault()
            .post(0, RxBusBaseMessage(RxCodeConstants.WIFICHANGE, message))
    }
}
