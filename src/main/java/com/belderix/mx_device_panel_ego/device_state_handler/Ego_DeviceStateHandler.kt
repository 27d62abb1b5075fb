/*
 * Handles a raw JSON state message in s for an "Ego" device and turns it into display values. The
 * message is parsed and merged with the last stored state for its deviceId, and the merged JSON is
 * stored back under that deviceId. Display strings on deviceInfoBean are built from the merged
 * state, but WifiVersion and, when present, ConnectType are read from the raw message. s, context
 * and deviceInfoBean are inherited from DeviceStateHandler and must be set before updataPost runs.
 * At the end, a WIFICHANGE message is posted on the RxBus.
 */
package com.belderix.mx_device_panel_ego.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_ego.R
import com.belderix.mx_device_panel_ego.bean.EgoMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Ego"])
class Ego_DeviceStateHandler : DeviceStateHandler() {

    override fun updataPost() {

        LogUtil.d("Dagger_DeviceStateHandler", s)
        var egoMqttBean: EgoMqttBean = JSON.parseObject<EgoMqttBean>(s, EgoMqttBean::class.java)
        // deviceId is null when the message has no state or no reported section.
        val deviceId =
            if (egoMqttBean.state == null) null else egoMqttBean.state?.reported?.deviceId


        val dataStr = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(deviceId)

        val egoBeanLocal = JSON.parseObject(dataStr, EgoMqttBean::class.java)


        // If the merge throws, the exception is only printed and egoMqttBean keeps the raw parsed
        // message, so that message is stored and shown without merging.
        try {
            if (egoBeanLocal == null) {
                egoMqttBean = DeviceBeanHelper.mergeDeviceProperties(null, egoMqttBean)!!
            } else {
                egoMqttBean = DeviceBeanHelper.mergeDeviceProperties(egoBeanLocal, egoMqttBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val deviceStateBean =
            if (egoMqttBean.state == null) null else egoMqttBean.state?.reported

        // The merged JSON is stored under the same deviceId that was passed to getDeviceState
        // above.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(JSON.toJSONString(egoMqttBean), deviceId)

        // ConnectType comes from the raw message, not the merged state; this chain expects
        // state.reported to be present in s.
        val connectType = JSON.parseObject(this.s).getJSONObject("state").getJSONObject("reported").getString("ConnectType")
        LogUtil.d("==s", connectType+"===status"+deviceStateBean?.connectType)
        if (deviceStateBean!= null){
            // A missing outLet is shown as 0; for example, outLet 12 becomes "12" followed by
            // getLUnit() and the yielding_water_unit string.
            val outLetValue = deviceStateBean.outLet ?: 0
            deviceInfoBean.sll = String.format(
                "%s%s",
                outLetValue,
                PhilipsHelper.getLUnit() + context.applicationContext.resources.getString(R.string.yielding_water_unit)
            )
            val setTemp = deviceStateBean.setTemp ?: 0
            // A missing setTemp is shown as 0 after it goes through getF, with the getU() suffix
            // added.
            deviceInfoBean.setemp = "${PhilipsHelper.getF(setTemp)}${PhilipsHelper.getU()}"

            }
        // This runs on every message, so a message without WifiVersion sets wifiversion to null.
        deviceInfoBean.wifiversion=( JSON.parseObject(this.s).getJSONObject("state").getJSONObject("reported").getString("WifiVersion"))

        // Prefer the ConnectType of the raw message; fall back to the merged state
        if(connectType!=null){
            // A true result from judgeStatus selects the offline text and a false result selects
            // the online text.
            deviceInfoBean.status = if(BaseUtils.judgeStatus(connectType))context.applicationContext.resources.getString(R.string.offline) else context.applicationContext.resources.getString(R.string.online)
        }else {
            deviceInfoBean.status=  if(BaseUtils.judgeStatus(deviceStateBean?.connectType))context.applicationContext.resources.getString(R.string.offline) else context.applicationContext.resources.getString(R.string.online)
        }

        // The payload is "deviceId,wifiVersion" taken from the merged state; a missing part
        // appears as the text "null".
        RxBus.getDefault().post(0,RxBusBaseMessage(RxCodeConstants.WIFICHANGE,egoMqttBean.state?.reported?.deviceId+","+egoMqttBean.state?.reported?.wifiVersion))


    }



}
