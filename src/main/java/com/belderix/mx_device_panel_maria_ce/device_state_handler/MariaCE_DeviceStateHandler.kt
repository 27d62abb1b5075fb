/*
 * Handles the raw MariaCE MQTT state message held in s. It merges the message into the state
 * stored for the same device, saves the merged JSON back and fills deviceInfoBean's display fields
 * from it. Connection status uses the ConnectType in the raw message and falls back to the merged
 * one. Last, it posts a WIFICHANGE event on RxBus with the device id and Wi-Fi version.
 */
package com.belderix.mx_device_panel_maria_ce.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_maria_ce.R
import com.belderix.mx_device_panel_maria_ce.bean.MariaCEMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["MariaCE"])
class MariaCE_DeviceStateHandler : DeviceStateHandler() {
    override fun updataPost() {
        LogUtil.d("MariaCE_DeviceStateHandler", this.s)

        var deviceStateBean: MariaCEMqttBean = JSON.parseObject(this.s, MariaCEMqttBean::class.java)
        val deviceId: String? = deviceStateBean.state?.reported?.deviceId

        // The stored state is looked up by the deviceId taken from the incoming message, which is
        // null when that message has no reported block.
        var localMqttStateBean: MariaCEMqttBean? = JSON.parseObject(
            DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(deviceId),
            MariaCEMqttBean::class.java)
        // If merging throws, the exception is only printed and deviceStateBean stays as the
        // unmerged incoming message, which is then saved as is.
        try{
            if(localMqttStateBean == null){
                deviceStateBean = DeviceBeanHelper.mergeDeviceProperties(null, deviceStateBean)!!
            }
            else{
                deviceStateBean = DeviceBeanHelper.mergeDeviceProperties(localMqttStateBean, deviceStateBean)
            }
        }catch (ex : Exception){
            ex.printStackTrace();
        }
        val reported = deviceStateBean.state?.reported

        //保存mqtt消息
        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(JSON.toJSONString(deviceStateBean),deviceId)
        // ConnectType is read from the raw message, not from the merged bean, so it is null
        // whenever this message did not carry it.
        val s = JSON.parseObject(this.s).getJSONObject("state").getJSONObject("reported").getString("ConnectType")
        val status = reported?.connectType
        LogUtil.d("==s",s + "===status" + status)

        if(reported != null){
            // A missing outLet or setTemp is shown as 0. For example, an outLet of 12 gives "12"
            // followed by the L unit and the water unit string.
            val showOutLet: Int = reported.outLet?:0
            deviceInfoBean.sll = java.lang.String.format("%s%s", showOutLet, PhilipsHelper.getLUnit() + context.applicationContext.resources.getString(R.string.yielding_water_unit))
            deviceInfoBean.setemp = PhilipsHelper.getF(reported.setTemp?:0).toString() + PhilipsHelper.getU()
        }
        deviceInfoBean.wifiversion = JSON.parseObject(this.s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion")
        // The let block yields Unit, so run executes only when s is null. In either branch,
        // judgeStatus returning true selects the offline string.
        s?.let {
            deviceInfoBean.status = if(BaseUtils.judgeStatus(s)) context.applicationContext.resources.getString(R.string.offline) else context.applicationContext.resources.getString(
                R.string.online)
        }?: kotlin.run {
            deviceInfoBean.status = if(BaseUtils.judgeStatus(status)) context.applicationContext.resources.getString(R.string.offline) else context.applicationContext.resources.getString(
                R.string.online)
        }
        //发送通知刷新设备控制界面
        RxBus.getDefault().post(0,RxBusBaseMessage(RxCodeConstants.WIFICHANGE,deviceStateBean.state?.reported?.deviceId+","+deviceStateBean.state?.reported?.wifiVersion))


    }
}
