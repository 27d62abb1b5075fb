/*
 * Handles a state report arriving as the inherited JSON string s. It drops any report whose
 * state.reported object has exactly three keys. Otherwise it merges the report into the cached
 * state for its DeviceId and posts the merged JSON back to the device state service. It then fills
 * the inherited deviceInfoBean with status text, temperature, outlet and Wi-Fi version, and
 * broadcasts the device id with its Wi-Fi version over RxBus.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.cube

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_h5.R
import com.belderix.mx_device_panel_mxbridge.dsbridge.bean.cube.CubeMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Cube"])
class Cube_DeviceStateHandler : DeviceStateHandler() {

    companion object {
        const val TAG = "Cube_DeviceStateHandler"
    }

    /**
     * Steps run in a fixed order: filter, merge, post to the cache, then derive display fields.
     * Each later step uses the merged bean, except where it reads the raw report again.
     */
    override fun updataPost() {
        try {
            val rootObject = JSON.parseObject(s)
            if (rootObject.containsKey("state")) {
                val parseObject =
                    JSON.parseObject(JSON.toJSONString(rootObject["state"]))
                if (parseObject.containsKey("reported")) {
                    val parseReportedObject =
                        JSON.parseObject(JSON.toJSONString(parseObject["reported"]))
                    // For example, a reported object such as {a,b,c} is logged and returns here,
                    // while four keys continue. A parse error in this pre-check is only printed
                    // and falls through to the full parse below.
                    if (parseReportedObject.size == 3) {
                        LogUtil.d("滤芯详情页 ------>>>>>>> 原始数据 reported 的长度 ------>>>>> ${parseReportedObject.size}   愿数据：： $s")
                        return
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the parsed bean has no DeviceId, nothing is merged, posted or displayed.
        var bean = JSON.parseObject(s, CubeMqttBean::class.java)
        // 获取需要更新数据的设备号
        val deviceIdUpdata = bean.state?.reported?.DeviceId
        // 获取设备的所有缓存数据
        if (deviceIdUpdata != null) {
            // The cached JSON for this device id is parsed as the same bean type so that
            // DeviceBeanHelper can merge the two objects field by field.
            val parseObject = JSON.parseObject(
                DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(
                    deviceIdUpdata
                ), CubeMqttBean::class.java
            )
            // If the merge throws, the unmerged incoming bean is what gets posted and displayed.
            try {
                bean = DeviceBeanHelper.mergePropertiesIgnoreArray(
                    parseObject,
                    bean
                ) as CubeMqttBean
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //set data to json
            val afterJson = Gson().toJson(bean)
            LogUtil.d(
                "HuangHe_DeviceBridgeJsApi",
                "mergeDeviceProperties: after merged: allProperties = $afterJson"
            )
            // Posting the merged JSON replaces the cache, so the next report for this id merges
            // against this result.
            DeviceStateServiceFactory.getInstance().deviceStateService.postValue(
                afterJson,
                deviceIdUpdata
            )
            // The raw message is parsed again so that ConnectType and WifiVersion come from this
            // report alone, not from the merged cache.
            val instance =
                JSON.parseObject(s).getJSONObject("state")
                    .getJSONObject("reported")
            if (instance != null) {
                //设备是否离线
                val rssi = instance.getString("ConnectType")
                //当前状态
                val status =
                    bean?.state?.reported?.ConnectType
                //当前设备调用记录中的状态
                val deviceStatus = bean?.state?.reported?.Status
                // If the merged Status is null, the offline test uses the raw report's
                // ConnectType; otherwise it uses the merged ConnectType. When judgeStatus returns
                // true, the text is set to the offline string.
                if (deviceStatus == null) {
                    deviceInfoBean.status = if (BaseUtils.judgeStatus(rssi)) {
                        context.getApplicationContext().resources.getString(R.string.offline)
                    } else {
                        context.getApplicationContext().resources.getString(R.string.online)
                    }
                } else {
                    deviceInfoBean.status = if (BaseUtils.judgeStatus(status)) {
                        context.getApplicationContext().resources.getString(R.string.offline)
                    } else {
                        context.getApplicationContext().resources.getString(R.string.online)
                    }
                }
                LogUtil.d(TAG, "updataPost: setTemp = ${bean?.state?.reported?.SetTemp.toString()}")
                // A null SetTemp becomes the text "null", because toString is called on a nullable
                // value.
                deviceInfoBean.setemp = bean?.state?.reported?.SetTemp.toString()

                val setOutlet = bean?.state?.reported?.SetOutlet
                LogUtil.d(TAG, "updataPost: setOutlet = ${setOutlet}")
                if (setOutlet != null) {
                    if (setOutlet <= 5) {
                        deviceInfoBean.jingshui_water_cout =
                            "" + setOutlet.toString()
                    } else {
                        deviceInfoBean.jingshui_water_cout = "" + setOutlet.toString()
                    }
                }
                deviceInfoBean.jingshui_temp = bean?.state?.reported?.SetTemp.toString()
                val smartMode = bean?.state?.reported?.SmartMode
                // Only SmartMode equal to 1 replaces the temperature and outlet texts with
                // SmartTempSet and SmartOutletSet.
                if (smartMode != null && smartMode == 1) {
                    deviceInfoBean.jingshui_temp =
                        bean.state!!.reported!!.SmartTempSet.toString()
                    deviceInfoBean.jingshui_water_cout =
                        bean.state!!.reported!!.SmartOutletSet.toString()
                }
                // The message with code 0xa carries the text "DeviceId,WifiVersion", for example
                // "abc,1.2". Any missing part shows up as "null".
                RxBus.getDefault().post(
                    0, RxBusBaseMessage(
                        0xa, bean?.state?.reported?.DeviceId + "," + bean?.state?.reported?.WifiVersion
                    )
                )

                // This is read from the raw report, so a report without WifiVersion leaves the
                // field null even when the cache holds a value.
                deviceInfoBean.wifiversion = instance.getString("WifiVersion")
                LogUtil.d(TAG, "updataPost: deviceInfoBean = $deviceInfoBean")
            }
        }
    }


}
