/*
 * Turns a device state message for the KingKongPro device into a stored full state and into panel
 * fields. updataPost reads the inherited message string s and skips any reported block that has
 * exactly three keys. It then merges the message over the state the state service already holds
 * for that DeviceId and clears an NFCID that is stale or repeated. It posts the merged JSON back
 * to the service, fills deviceInfoBean and sends a bus message. The only state kept between calls
 * is the last accepted NFCID timestamp.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.kingkongpro

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_h5.R
import com.belderix.mx_device_panel_mxbridge.dsbridge.bean.kingkongpro.KingKongProMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["KingKongPro"])
class KingKongPro_DeviceStateHandler : DeviceStateHandler() {


    companion object {
        const val TAG = "KingKongPro_DeviceStateHandler"
    }

    /**
     * Last NFCID metadata timestamp that was let through; a later message carrying the same
     * timestamp gets its NFCID cleared, so one scan is shown once per handler instance.
     */
    private var lastTimeNfcTimestamped: Long? = null

    override fun updataPost() {
        try {
            val parseObject = JSON.parseObject(s)
            if (parseObject.containsKey("state")){
                val stateJson = parseObject.get("state")
                val jsonObject1 = JSON.parseObject(JSON.toJSONString(stateJson))
                if (jsonObject1.containsKey("reported")){
                    val reportedJson = jsonObject1.get("reported")
                    val jsonObject = JSON.parseObject(JSON.toJSONString(reportedJson))
                    // A reported block with exactly three keys ends handling here, with nothing
                    // stored or posted; a parse failure in this check only prints the trace, and
                    // handling goes on.
                    if (jsonObject.size == 3) {
                        LogUtil.d("滤芯详情页 ------>>>>>>> " + "原始数据 reported 的长度 ------>>>>> " + jsonObject.size + "   愿数据：：： $s")
                        return
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        var myBean: KingKongProMqttBean = JSON.parseObject(s, KingKongProMqttBean::class.java)
        val deviceId1 = myBean.state?.reported?.DeviceId
        // Without a DeviceId nothing is merged, stored or shown.
        if (deviceId1 != null) {
            var mergeBean = JSON.parseObject(DeviceStateServiceFactory.getInstance().deviceStateService
                .getDeviceState(deviceId1), KingKongProMqttBean::class.java)

            try {
                // Incoming fields are merged over the stored state; if merging throws, myBean
                // stays the incoming message alone.
                myBean = DeviceBeanHelper.mergePropertiesIgnoreArray(mergeBean, myBean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val nfcIdTimestamp = myBean.metadata?.reported?.NFCID?.timestamp
            val timestamp = myBean.metadata?.reported?.NFCOneTimeWater?.timestamp
            if (nfcIdTimestamp != null) {
                val currentTimeSeconds = System.currentTimeMillis() / 1000
                // Timestamps are compared in epoch seconds. At now 1000, a scan stamped 994 is 6
                // seconds old and is cleared. One stamped 997 is kept the first time and cleared
                // when the same 997 arrives again.
                if (currentTimeSeconds - nfcIdTimestamp > 5) {
                    // 更新 state 字段为空
                    myBean.state?.reported?.NFCID = ""
                }else{
                    if (lastTimeNfcTimestamped == null || lastTimeNfcTimestamped!=nfcIdTimestamp.toLong()){
                        lastTimeNfcTimestamped = nfcIdTimestamp.toLong()
                    }else{
                        // 更新 state 字段为空
                        myBean.state?.reported?.NFCID = ""
                    }
                }
                //时间戳为一次性水liu
                if(timestamp == nfcIdTimestamp){
                    // 更新 state 字段为空
                    myBean.state?.reported?.NFCID = ""
                }
            }

            var allProperties = Gson().toJson(myBean)
            LogUtil.d(TAG, "mergeDeviceProperties: after merged: allProperties = " + allProperties)
            LogUtil.d(TAG, "mergeDeviceProperties: after merged: allProperties = " + allProperties)

            // The merged state is stored before the panel fields are read, so the service holds it
            // even if the raw reads below throw.
            DeviceStateServiceFactory.getInstance().deviceStateService.postValue(allProperties, deviceId1)
            // ConnectType and WifiVersion are read from the raw message, not from the merged bean.
            val jsonObject = JSON.parseObject(s).getJSONObject("state")
                .getJSONObject("reported")
            if (jsonObject!=null){
                //获取当前连接类型；
                val reported = jsonObject.getString("ConnectType")
                // With no merged Status, the raw ConnectType decides; otherwise the merged one
                // does; judgeStatus returning true means offline.
                if (myBean.state?.reported?.Status==null){
                    deviceInfoBean.status = if (BaseUtils.judgeStatus(reported)) context.applicationContext.resources.getString(
                        R.string.offline) else context.applicationContext.resources.getString(R.string.online)
                }else{
                    deviceInfoBean.status = if (BaseUtils.judgeStatus(myBean.state?.reported?.ConnectType)) context.applicationContext.resources.getString(
                        R.string.offline) else context.applicationContext.resources.getString(R.string.online)
                }
                val inputTemp = myBean.state?.reported?.InputTemp
                LogUtil.d(TAG, "updataPost: inputTemp = $inputTemp")
                if (inputTemp != null) {
                    deviceInfoBean.setemp = inputTemp.toString()
                }
                val setOutlet = myBean.state?.reported?.SetOutlet
                LogUtil.d(TAG, "updataPost: setOutlet = $setOutlet")
                if (setOutlet != null) {
                    if (setOutlet<=5){
                        deviceInfoBean.jingshui_water_cout= ""+setOutlet.toString()
                    }else{
                        deviceInfoBean.jingshui_water_cout= ""+setOutlet.toString()
                    }
                }
                if (inputTemp != null) {
                    deviceInfoBean.jingshui_temp = inputTemp.toString()
                }

                // In smart mode, the smart temperature and outlet settings replace the values set
                // above; a missing one becomes the text null.
                if (myBean.state?.reported?.SmartMode == 1){
                    deviceInfoBean.jingshui_temp = myBean.state?.reported?.SmartTempSet.toString()
                    deviceInfoBean.jingshui_water_cout = myBean.state?.reported?.SmartOutletSet.toString()
                }

                // Bus code 0 carries message type 10, with DeviceId and WifiVersion joined by a
                // comma.
                RxBus.getDefault().post(
                    0, RxBusBaseMessage(
                        10,
                        myBean.state?.reported?.DeviceId + "," + myBean.state?.reported?.WifiVersion
                    )
                )
                deviceInfoBean.wifiversion = jsonObject.getString("WifiVersion")
                LogUtil.d(TAG, "updataPost: deviceInfoBean = $deviceInfoBean")
            }
        }

    }



}
