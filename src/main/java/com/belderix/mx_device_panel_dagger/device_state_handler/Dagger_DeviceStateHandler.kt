/*
 * Handles the incoming JSON state message held in s. It parses s into a DaggerMqttBean, merges its
 * reported properties into the state cached under the device id, and writes the merged JSON back
 * to that cache. It then fills deviceInfoBean's water-flow, set-temperature, WiFi version and
 * status strings and posts a WIFICHANGE message on the RxBus. The connection status prefers
 * ConnectType from the raw message and otherwise falls back to the merged bean's value.
 */
package com.belderix.mx_device_panel_dagger.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_dagger.R
import com.belderix.mx_device_panel_dagger.bean.DaggerMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Dagger"])
class Dagger_DeviceStateHandler : DeviceStateHandler() {
    override fun updataPost() {

        LogUtil.d("Dagger_DeviceStateHandler", s)
        // The freshly parsed message is kept as data, so it is what remains if the merge below
        // fails.
        var data: DaggerMqttBean = JSON.parseObject(s, DaggerMqttBean::class.java)
        val reported = data.state?.reported
        // key is null when the message lacks state or reported, and it is passed on unchanged to
        // both the cache lookup and postValue.
        val key = reported?.deviceId

        var sharedPreferencesValue =
            DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(key)

        val daggerMqttBean =
            JSON.parseObject(sharedPreferencesValue, DaggerMqttBean::class.java)

        // merge the newly reported properties into the cached device state
        try {
            // If nothing is cached, the merge starts from null. Any exception, including a null
            // result hitting !!, is printed and leaves data as the new message alone.
            data =
                if (daggerMqttBean == null) {
                    DeviceBeanHelper.mergeDeviceProperties(null, data)!!
                } else {
                    DeviceBeanHelper.mergeDeviceProperties(daggerMqttBean, data) as DaggerMqttBean
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val state = data.state
        val reported2 = state?.reported

        // The merged state is written back before the display strings are derived, so the cache
        // holds old and new properties together.
        DeviceStateServiceFactory.getInstance().deviceStateService
            .postValue(JSON.toJSONString(data), key)

        val rawConnectType =
            JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
                .getString("ConnectType")
        val beanConnectType = reported2?.connectType
        LogUtil.d("==s", rawConnectType + "===status" + beanConnectType)
        // The display strings are set only when the merged data has a reported section. A missing
        // outLet or setTemp counts as 0.
        if (reported2 != null) {
            val outLetValue = reported2?.outLet?:0
            // With outLet 5, this produces "5" followed by the helper's L unit and the water unit
            // string.
            deviceInfoBean.sll = String.format(
                "%s%s",
                outLetValue,
                PhilipsHelper.getLUnit() + context.applicationContext.resources.getString(R.string.yielding_water_unit)
            )

            // setTemp goes through the helper's getF, and getU's suffix is appended to the result.
            deviceInfoBean.setemp = (PhilipsHelper.getF(reported2!!.setTemp?:0) + PhilipsHelper.getU())
        }
        deviceInfoBean.wifiversion = JSON.parseObject(s).getJSONObject("state")
            .getJSONObject("reported")
            .getString("WifiVersion")

        // The raw message's ConnectType reflects this update only. Without it, the merged
        // (possibly cached) connectType is used. A true result from judgeStatus selects offline.
        if (rawConnectType != null) {
            deviceInfoBean.status = context.applicationContext.resources.getString(
                if (BaseUtils.judgeStatus(rawConnectType)
                ) R.string.offline else R.string.online
            )
        } else {
            deviceInfoBean.status = context.applicationContext.resources.getString(
                if (BaseUtils.judgeStatus(beanConnectType)
                ) R.string.offline else R.string.online
            )
        }

        // The payload is "deviceId,wifiVersion" from the merged data. Kotlin renders null parts as
        // "null", as in "abc,null".
        RxBus.getDefault().post(
            0,
            RxBusBaseMessage(RxCodeConstants.WIFICHANGE, "${data.state?.reported?.deviceId},${data.state?.reported?.wifiVersion}")
        )
    }
}
