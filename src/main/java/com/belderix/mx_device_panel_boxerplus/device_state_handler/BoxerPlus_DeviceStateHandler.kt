/*
 * Handles an incoming Boxer_plus state message read from s. It parses the message and merges it
 * with the state already stored for the same device id. It then stores the merged JSON back, so
 * the next message merges against it. Finally it updates fields on deviceInfoBean and posts a
 * WIFICHANGE message on the RxBus. Version and link fields come from the raw message, while TDS,
 * DeviceId and the broadcast WifiVersion come from the merged bean.
 */
package com.belderix.mx_device_panel_boxerplus.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_boxerplus.R
import com.belderix.mx_device_panel_boxerplus.bean.BoxerPlusMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Boxer_plus"])
class BoxerPlus_DeviceStateHandler : DeviceStateHandler() {
    override fun updataPost() {
        LogUtil.d("==Platte", s)
        var boxerPlusMqttBean: BoxerPlusMqttBean = JSON.parseObject(s, BoxerPlusMqttBean::class.java)
        val reported = boxerPlusMqttBean.state?.reported
        // The safe calls leave deviceId null when state or reported is missing, and that value is
        // still used as the key for both lookup and storage.
        val deviceId = reported?.DeviceId
        val newDeviceStateStr = DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(deviceId)
        val oldDevicebean: BoxerPlusMqttBean? = JSON.parseObject(newDeviceStateStr, BoxerPlusMqttBean::class.java)
        try {
            // The stored state is passed first and the new message second; if the merge throws,
            // the unmerged new bean is the one that gets stored.
            boxerPlusMqttBean = DeviceBeanHelper.mergeDeviceProperties(oldDevicebean, boxerPlusMqttBean) as BoxerPlusMqttBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(JSON.toJSONString(boxerPlusMqttBean), deviceId)
        // The merged bean must carry state.reported at this point, or the !! throws.
        val boxerPlusMqttBeanReported = boxerPlusMqttBean.state?.reported!!

        // Reads ConnectType, WifiVersion and Ver from the raw JSON; fields missing from this message
        // keep their current values.
        val jsonObject = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
        val linkStatus = jsonObject.getString("ConnectType")

        deviceInfoBean.chu_temp = "${boxerPlusMqttBeanReported.TDS}"
        deviceInfoBean.wifiversion = jsonObject.getString("WifiVersion") ?: deviceInfoBean.wifiversion
        deviceInfoBean.mcu_version = jsonObject.getString("Ver") ?: deviceInfoBean.mcu_version
        if (linkStatus != null) {
            // A true result from judgeStatus selects the offline text; with no ConnectType in the
            // message, the status keeps its current value.
            deviceInfoBean.status = if (BaseUtils.judgeStatus(linkStatus))
                context.applicationContext.resources.getString(R.string.offline)
            else
                context.applicationContext.resources.getString(R.string.online)
        }
        // The payload joins the merged DeviceId and WifiVersion with a comma, so device A1 with
        // version 2 gives "A1,2".
        RxBus.getDefault().post(0, RxBusBaseMessage(RxCodeConstants.WIFICHANGE, "${boxerPlusMqttBeanReported.DeviceId}," + boxerPlusMqttBeanReported.WifiVersion))
    }
}
