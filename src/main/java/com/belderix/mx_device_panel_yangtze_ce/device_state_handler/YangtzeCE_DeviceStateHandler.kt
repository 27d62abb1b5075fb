/*
 * Turns the raw MQTT state message held in s into a merged YangtzeCEMqttBean and copies selected
 * values into the inherited deviceInfoBean. Messages whose state.reported has exactly three keys
 * are dropped first. The rest are merged with the state last stored for the same device ID in the
 * device state service. Filter life and filter reset values are remembered in the two fields
 * across calls, so later messages that omit them still carry them. After status, temperature,
 * outlet and Wi-Fi version are written, the device ID and Wi-Fi version go out on RxBus and the
 * merged JSON is stored back through postValue.
 */
package com.belderix.mx_device_panel_yangtze_ce.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_yangtze_ce.R
import com.belderix.mx_device_panel_yangtze_ce.bean.YangtzeCEMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["YangtzeCE"])
class YangtzeCE_DeviceStateHandler : DeviceStateHandler() {

    /**
     * -1 means no value seen yet; once a message carries mAXFilterLife, that value is filled into
     * later messages that omit it.
     */
    private var lastMAXFilterLife = -1
    private var lastMAXFilterReset = -1

    override fun updataPost() {
        try {
            // This pre-check reads the raw text; a parse failure here is only printed, and
            // processing goes on to the bean parse below.
            val obj = JSON.parseObject(s)
            if (obj.containsKey("state")) {
                val stateObj = JSON.parseObject(JSON.toJSONString(obj["state"]))
                if (stateObj.containsKey("reported")) {
                    val reportedObj = JSON.parseObject(JSON.toJSONString(stateObj["reported"]))

                    val size = reportedObj.size
                    // A reported object with exactly three keys ends the call, leaving
                    // deviceInfoBean and the stored state unchanged.
                    if (size == 3) {
                        LogUtil.d("滤芯详情页 ------>>>>>>> 原始数据 reported 的长度 ------>>>>> $size   愿数据：：： $s")
                        return
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var yangtzeCEMqttBean = JSON.parseObject(s, YangtzeCEMqttBean::class.java)
        // A message without a reported deviceId does nothing, because the device ID is the key for
        // both the lookup and the store.
        val id = (yangtzeCEMqttBean as? YangtzeCEMqttBean)?.state?.reported?.deviceId
        if (id != null) {
            val deviceId =
                (yangtzeCEMqttBean as? YangtzeCEMqttBean)?.state?.reported?.deviceId ?: return
            val newStates: String? =
                DeviceStateServiceFactory.getInstance().getDeviceStateService()
                    .getDeviceState(deviceId)
            // The bean returned by mergePropertiesIgnoreArray, given the stored bean and the
            // incoming bean, replaces the incoming bean. If the merge throws, the incoming bean is
            // kept as parsed.
            var mbean = JSON.parseObject(newStates, YangtzeCEMqttBean::class.java)
            try {
                yangtzeCEMqttBean = DeviceBeanHelper.mergePropertiesIgnoreArray(
                    mbean,
                    yangtzeCEMqttBean
                ) as YangtzeCEMqttBean
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LogUtil.d("滤芯详情页 ------>>>>>>> 原始数据 ------>>>>> $s")

            // 滤芯初始值为-1
            if (yangtzeCEMqttBean.state?.reported?.mAXFilterLife != null) {
                // For example, a message with 80 stores 80, and a later message without the field
                // gets 80 filled in. Until a value is seen, the field stays null.
                lastMAXFilterLife = yangtzeCEMqttBean.state?.reported?.mAXFilterLife!!
            } else if (lastMAXFilterLife != -1) {
                yangtzeCEMqttBean.state?.reported?.mAXFilterLife = lastMAXFilterLife
            }

            // The filter reset value is carried forward the same way as filter life.
            if (yangtzeCEMqttBean.state?.reported?.mAXFilterReset != null) {
                lastMAXFilterReset = yangtzeCEMqttBean.state?.reported?.mAXFilterReset!!
            } else {
                if (lastMAXFilterReset != -1) {
                    yangtzeCEMqttBean.state?.reported?.mAXFilterReset = lastMAXFilterReset
                }
            }
            LogUtil.d("滤芯详情页 ------>>>>>>> 转换为 yangtzeLeMqttBean ------>>>>> ${JSON.toJSONString(yangtzeCEMqttBean)}")

            // This reads the raw message s, not the merged bean, so ConnectType here reflects only
            // the current message.
            val value = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
            if (value != null) {
                val strOnline = value.getString("ConnectType")
                val connectType = yangtzeCEMqttBean.state?.reported?.connectType
                // With no status in the merged bean, online state is judged from the raw
                // ConnectType; otherwise it comes from the merged connectType. A true result from
                // judgeStatus selects the offline string.
                when (yangtzeCEMqttBean.state?.reported?.status) {
                    null -> {//离线判断
                        deviceInfoBean.status = when (BaseUtils.judgeStatus(strOnline)) {
                            true -> context.applicationContext.resources.getString(R.string.offline)
                            else -> context.applicationContext.resources.getString(R.string.online)
                        }
                    }
                    else -> {
                        deviceInfoBean.status = when (BaseUtils.judgeStatus(connectType)) {
                            true -> context.applicationContext.resources.getString(R.string.offline)
                            else -> context.applicationContext.resources.getString(R.string.online)
                        }
                    }
                }

                //添加设定温度
                val setTemp = yangtzeCEMqttBean.state?.reported?.setTemp
                LogUtil.d(TAG, "updataPost: setTemp = $setTemp")
                // setemp is only overwritten when setTemp is present, so a message without it
                // keeps the previous value.
                if (setTemp != null) {
                    deviceInfoBean.setemp = setTemp.toString()
                }

                //添加设定水量
                val setOutlet = yangtzeCEMqttBean.state?.reported?.setOutlet
                LogUtil.d(TAG, "updataPost: setOutlet = $setOutlet")
                if (setOutlet != null) {
                    if (setOutlet <= 5) {
                        deviceInfoBean.jingshui_water_cout = "" + setOutlet.toString()
                    } else {
                        deviceInfoBean.jingshui_water_cout = "" + setOutlet.toString()
                    }
                }
                //输出温度
                deviceInfoBean.jingshui_temp = yangtzeCEMqttBean.state?.reported?.outputTemp.toString()

                //判断模式 如果是智能模式 添加一下
                if (yangtzeCEMqttBean.state?.reported?.smartMode == true) {
                    deviceInfoBean.jingshui_temp =
                        yangtzeCEMqttBean.state?.reported?.smartTempSet.toString()
                    yangtzeCEMqttBean.state?.reported?.smartOutletSet?.let {
                        deviceInfoBean.jingshui_water_cout = it.toString()
                    }
                }

                // Posts "deviceId,wifiVersion" from the merged bean; a missing part appears as
                // "null".
                RxBus.getDefault().post(
                    0,
                    RxBusBaseMessage(
                        10,
                        yangtzeCEMqttBean.state?.reported?.deviceId + "," + yangtzeCEMqttBean.state?.reported?.wifiVersion
                    )
                )
                // WifiVersion is taken from the raw message, so it is null when this message omits
                // it, even if the merged bean holds one.
                deviceInfoBean.wifiversion = value.getString("WifiVersion")
                LogUtil.d(TAG, "updataPost: deviceInfoBean = $deviceInfoBean")
                // The merged bean is stored under the device ID, so the next message for that
                // device is merged with it.
                DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(
                    JSON.toJSONString(yangtzeCEMqttBean),
                    if (yangtzeCEMqttBean.state?.reported == null) "" else yangtzeCEMqttBean.state?.reported?.deviceId.toString()
                )
            }
        }
    }

    companion object {
        const val TAG = "YangtzeLe_DeviceStateHandler"
    }
}
