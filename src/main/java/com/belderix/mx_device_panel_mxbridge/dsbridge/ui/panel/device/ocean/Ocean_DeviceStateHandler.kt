/*
 * Handles an incoming Ocean state message held in s. It merges the reported properties into the
 * device state kept by DeviceStateServiceFactory's service, posts the merged JSON back to that
 * service, then fills deviceInfoBean with the fields the list card shows. Messages whose reported
 * object has exactly three keys are only logged and dropped, and a message without DeviceId
 * changes nothing. Status, set temperature and water count come from the merged bean, while
 * ConnectType and WifiVersion are also read from the raw message. A bus message with the device id
 * and Wi-Fi version is posted near the end.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.ocean

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_h5.R
import com.belderix.mx_device_panel_mxbridge.dsbridge.bean.ocean.OceanMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Ocean"])
class Ocean_DeviceStateHandler : DeviceStateHandler() {
    companion object {
        const val TAG = "Ocean_DeviceStateHandler"
    }
    //温档
    var temptitan = arrayOf(
        "常温", "45", "85", "99"
    )

    /**
     * Parse failures in this pre-check are printed and ignored, so the full handling below still
     * runs.
     */
    override fun updataPost() {
        try {
            val jsonObject = JSON.parseObject(s)
            if (jsonObject.containsKey("state")) {
                val jsonObject1 = JSON.parseObject(JSON.toJSONString(jsonObject["state"]))
                if (jsonObject1.containsKey("reported")) {
                    val jsonObject2 = JSON.parseObject(JSON.toJSONString(jsonObject1["reported"]))
                    // A reported object with exactly three keys ends the method here, before any
                    // state is stored or deviceInfoBean is changed.
                    if (jsonObject2.size == 3) {
                        LogUtil.d(
                            "滤芯详情页 ------>>>>>>> 原始数据 reported 的长度 ------>>>>> " + jsonObject2.size + "   愿数据：： " + s
                        )
                        return
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        var status: String
        var newBean = JSON.parseObject(s, OceanMqttBean::class.java)
        val deviceId = newBean.state?.reported?.DeviceId
        // Without DeviceId there is no key for the stored state, so nothing is merged, posted or
        // copied into deviceInfoBean.
        if (deviceId != null) {
            val oldBeanStr = DeviceStateServiceFactory.getInstance()
                .deviceStateService.getDeviceState(deviceId)
            val oldBean = JSON.parseObject(oldBeanStr, OceanMqttBean::class.java)

            // If merging throws, newBean stays as the incoming message alone, and that is what
            // gets stored.
            try {
                newBean = DeviceBeanHelper.mergePropertiesIgnoreArray(oldBean, newBean)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            val newStr: String = Gson().toJson(newBean)

            LogUtil.d(
                "HuangHe_DeviceBridgeJsApi",
                "mergeDeviceProperties: after merged: allProperties = $newStr"
            )
            // The stored JSON is what the lookup above reads on the next message for the same
            // device, so earlier properties carry over into later partial messages.
            DeviceStateServiceFactory.getInstance()
                .deviceStateService.postValue(newStr, deviceId)
            // The raw message is parsed again to read ConnectType as sent, which can differ from
            // the merged value.
            val jsonObject = JSON.parseObject(s)
            val reportedObject: JSONObject? =
                jsonObject
                    .getJSONObject("state")
                    .getJSONObject("reported")
            reportedObject?.let {
                val connectType = it.getString("ConnectType")
                val isOnline = newBean.state?.reported?.ConnectType
                val setTemp = newBean.state?.reported?.Status
                // When the merged bean has no Status, online state is judged from the raw
                // message's ConnectType; otherwise it is judged from the merged one. A true result
                // from judgeStatus selects the offline string.
                status = if (setTemp == null) {
                    if (BaseUtils.judgeStatus(connectType)) {
                        context.applicationContext.resources.getString(R.string.offline) ?: ""
                    } else {
                        context.applicationContext.resources.getString(R.string.online) ?: ""
                    }
                } else {
                    if (BaseUtils.judgeStatus(isOnline)) {
                        context.applicationContext.resources.getString(R.string.offline) ?: ""
                    } else {
                        context.applicationContext.resources.getString(R.string.online) ?: ""
                    }
                }

                deviceInfoBean.status = status

                LogUtil.d(TAG, "updataPost: setTemp = ${newBean.state?.reported?.SetTemp}")
                // A missing SetTemp becomes the string "null" here; the card handler cannot parse
                // it and falls back to index 0.
                deviceInfoBean.setemp = newBean.state?.reported?.SetTemp.toString()
                val setOutlet = newBean.state?.reported?.SetOutlet
                LogUtil.d(TAG, "updataPost: setOutlet = $setOutlet")
                // The outlet setting is stored as its decimal string in both branches, and a null
                // value leaves the previous count untouched.
                if (setOutlet != null) {
                    if (setOutlet <= 5) {
                        deviceInfoBean.jingshui_water_cout = setOutlet.toString()
                    } else {
                        deviceInfoBean.jingshui_water_cout = "" + setOutlet
                    }
                }
                //温度
                deviceInfoBean.jingshui_temp = newBean.state?.reported?.SetTemp.toString()
                val smartMode = newBean.state?.reported?.SmartMode

                // In smart mode (SmartMode equal to 1), the smart temperature and outlet settings
                // replace the values just set; a null SmartMode counts as not smart.
                if (smartMode?.equals(1) == true) {
                    deviceInfoBean.jingshui_temp = newBean.state?.reported?.SmartTempSet.toString()
                    deviceInfoBean.jingshui_water_cout =
                        newBean.state?.reported?.SmartOutletSet.toString()
                }

                // The message carries code 10 and the text "DeviceId,WifiVersion", both taken from
                // the merged bean.
                RxBus.getDefault().post(
                    0,
                    RxBusBaseMessage(10,
                        newBean.state?.reported?.DeviceId + "," + newBean.state?.reported?.WifiVersion)
                )
                // Unlike the bus message, this reads WifiVersion from the raw message, so it is
                // null when the message lacks that key.
                deviceInfoBean.wifiversion = it.getString("WifiVersion")
                LogUtil.d(TAG, "updataPost: deviceInfoBean = $deviceInfoBean")
            }
        }
    }
}
