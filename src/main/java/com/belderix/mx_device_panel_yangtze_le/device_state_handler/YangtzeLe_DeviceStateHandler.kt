/*
 * Turns each raw device state message for the YangtzeLE series into an updated device-info record
 * and a normalized JSON payload. updataPost first inspects the raw JSON and drops messages whose
 * state.reported holds exactly three keys, then parses the same text into YangtzeLeMqttBean.
 * Filter life and reset values are remembered across calls in two instance fields and copied into
 * messages that omit them. Status, temperatures, water count and Wi-Fi version are written onto
 * deviceInfoBean. A device-id and Wi-Fi-version pair is posted on RxBus, and the bean is
 * re-serialized and handed to the device state service under the device id.
 */
package com.belderix.mx_device_panel_yangtze_le.device_state_handler

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.belderix.mx_device_panel_yangtze_le.R
import com.belderix.mx_device_panel_yangtze_le.bean.YangtzeLeMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["YangtzeLE"])

class YangtzeLe_DeviceStateHandler : DeviceStateHandler() {

    override fun updataPost() {
        // A parse error in this pre-check is only printed, and processing then continues with the
        // typed parse below.
        try {
            var yangtzeLeMqttBean: JSONObject = JSON.parseObject(s)

            // reported 只有 3 个字段时不处理
            if (yangtzeLeMqttBean.containsKey("state")) {
                val state = JSON.parseObject(JSON.toJSONString(yangtzeLeMqttBean["state"]))
                if (state.containsKey("reported")) {
                    val reported = JSON.parseObject(JSON.toJSONString(state["reported"]))
                    // Returning here skips every deviceInfoBean update and both posts further
                    // down.
                    if (reported.size == 3) {
                        LogUtil.d("滤芯详情页 ------>>>>>>> 原始数据 reported 的长度 ------>>>>> " + reported.size + "   愿数据：：： " + s)

                        return
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val yangtzeLeMqttBean = JSON.parseObject(s, YangtzeLeMqttBean::class.java)
        LogUtil.d("滤芯详情页 ------>>>>>>> 原始数据 ------>>>>> " + s)
        // Example: a message with MAXFilterLife 80 sets the cache to 80, and a later message
        // without it gets 80 written back before serialization. Until a value has been seen, the
        // cache stays -1 and nothing is filled in.
        if (yangtzeLeMqttBean.state?.reported?.mAXFilterLife!=null){
            lastMAXFilterLife = yangtzeLeMqttBean.state?.reported?.mAXFilterLife!!
        }else{
            if (lastMAXFilterLife!=-1){
                yangtzeLeMqttBean.state?.reported?.mAXFilterLife = lastMAXFilterLife
            }
        }

        // The reset value follows the same cache-and-fill rule, using its own field.
        if (yangtzeLeMqttBean.state?.reported?.mAXFilterReset!=null){
            lastMAXFilterReset = yangtzeLeMqttBean.state?.reported?.mAXFilterReset!!
        }else{
            if (lastMAXFilterReset != -1){
                yangtzeLeMqttBean.state?.reported?.mAXFilterReset = lastMAXFilterReset
            }
        }




        LogUtil.d("滤芯详情页 ------>>>>>>> 转换为 yangtzeLeMqttBean ------>>>>> " + JSON.toJSONString(yangtzeLeMqttBean))
        var i: Int?
        val reported = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
                ?: return

        // The raw reported object is reused for ConnectType and WifiVersion. If reported was
        // missing, the method has already returned, so no status or payload is posted.
        val connectType = reported.getString("ConnectType")
        // When the typed status is absent, the raw ConnectType string decides the status;
        // otherwise the typed connectType does. judgeStatus returning true selects the offline
        // string, and false selects the online one.
        if (yangtzeLeMqttBean.state?.reported?.status == null) {
            deviceInfoBean.status = if (BaseUtils.judgeStatus(connectType)) {
                context.applicationContext.resources.getString(R.string.offline)
            } else {
                context.applicationContext.resources.getString(R.string.online)
            }
        } else {
            deviceInfoBean.status = if (BaseUtils.judgeStatus(yangtzeLeMqttBean.state?.reported?.connectType)) {
                context.applicationContext.resources.getString(R.string.offline)
            } else {
                context.applicationContext.resources.getString(R.string.online)

            }
        }

        // setemp is written only when inputTemp is present; otherwise the previous value stays.
        yangtzeLeMqttBean.state?.reported?.inputTemp.let {
            LogUtil.d(TAG, "updataPost: inputTemp = $it")
            if(it !=null){
                deviceInfoBean.setemp = it?.toInt().toString()
            }
        }

        // The outlet setting is stored as its decimal text. A card reading jingshui_water_cout
        // treats 0 to 4 as an index into its volume table and shows other values as raw
        // millilitres.
        yangtzeLeMqttBean.state?.reported?.setOutlet.let {
            LogUtil.d(TAG, "updataPost: setOutlet = $it")
            if (it != null) {
                i = it

                if (i!! <= 5) {
                    deviceInfoBean.jingshui_water_cout = "" + i.toString()
                } else {
                    deviceInfoBean.jingshui_water_cout = "" + i.toString()
                }
            }
        }
        // An absent outputTemp becomes the text "null" here, not a null reference.
        deviceInfoBean.jingshui_temp = yangtzeLeMqttBean.state?.reported?.outputTemp.toString()

        // In smart mode, smartTempSet always replaces the outlet temperature, while smartOutletSet
        // replaces the water count only when it is present.
        if (yangtzeLeMqttBean.state?.reported?.smartMode == true) {
            deviceInfoBean.jingshui_temp = yangtzeLeMqttBean.state?.reported?.smartTempSet.toString()

            yangtzeLeMqttBean.state?.reported?.smartOutletSet?.let {
                deviceInfoBean.jingshui_water_cout = it.toString()
            }
        }

        // Message code 10 carries "deviceId,wifiVersion", and any missing part appears as the text
        // null.
        RxBus.getDefault().post(0, RxBusBaseMessage(10,
                "${yangtzeLeMqttBean.state?.reported?.deviceId},${yangtzeLeMqttBean.state?.reported?.wifiVersion}"))

        deviceInfoBean.wifiversion = reported.getString("WifiVersion")

        LogUtil.d(TAG, "updataPost: deviceInfoBean = $deviceInfoBean")
        // The id is empty when state or reported is missing. A reported object with no deviceId
        // yields the text "null" after toString().
        val id = if ((yangtzeLeMqttBean.state != null) && (yangtzeLeMqttBean.state?.reported != null)) {
            yangtzeLeMqttBean.state?.reported?.deviceId
        } else {
            ""
        }
        // The posted JSON is the typed bean after the filter values were filled in, not the raw
        // text.
        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(JSON.toJSONString(yangtzeLeMqttBean), id.toString())

    }
    /**
     * -1 marks that this handler instance has not yet seen a value. Both fields persist between
     * updataPost calls.
     */
    private var lastMAXFilterLife = -1
    private var lastMAXFilterReset = -1
    companion object {
        const val TAG = "YangtzeLe_DeviceStateHandler"
    }
}
