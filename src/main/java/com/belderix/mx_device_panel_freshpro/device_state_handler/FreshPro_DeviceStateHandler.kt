/*
 * Takes an incoming FreshPro state JSON held in s and merges it with the stored state for the same
 * DeviceId. It saves the merged JSON back, then fills deviceInfoBean's chu_temp, wifiversion and
 * status. Last, it posts a WIFICHANGE message on RxBus.
 */
package com.belderix.mx_device_panel_freshpro.device_state_handler

import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_freshpro.R
import com.belderix.mx_device_panel_freshpro.bean.FreshProMqttBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["FreshPro"])
class FreshPro_DeviceStateHandler : DeviceStateHandler() {

    override fun updataPost() {
        LogUtil.d("==Platte", s)
        var nRes: FreshProMqttBean = JSON.parseObject(s, FreshProMqttBean::class.java)
        var deviceId = nRes.state?.reported?.DeviceId
        var remoteDataPointInfo = DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(deviceId)
        val cRes = JSON.parseObject(remoteDataPointInfo, FreshProMqttBean::class.java)
        try {
            // If the merge throws or returns null, the stack trace is printed and nRes keeps the
            // freshly parsed state.
            nRes = DeviceBeanHelper.mergeDeviceProperties(cRes, nRes)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The merged state is stored rather than the raw message, so the next message merges
        // against it.
        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(JSON.toJSONString(nRes), deviceId)
        // This throws if the merged state has no reported block.
        var reported = nRes.state?.reported!!
        val oldJsonPar = JSON.parseObject(s)
        // ConnectType and WifiVersion are read from the raw message s, not from the merged state,
        // and a missing state or reported object makes this chain fail.
        val connectType = oldJsonPar.getJSONObject("state").getJSONObject("reported").getString("ConnectType")
        // Concatenating with "" turns TDS into its string form.
        deviceInfoBean.chu_temp = "" + reported.TDS
        deviceInfoBean.wifiversion = oldJsonPar.getJSONObject("state").getJSONObject("reported").getString("WifiVersion")
        // A true result from judgeStatus(connectType) selects the offline string, and false
        // selects the online string.
        deviceInfoBean.status = if (BaseUtils.judgeStatus(connectType)) context.applicationContext.resources.getString(R.string.offline) else context.applicationContext.resources.getString(R.string.online)
        // The payload joins the merged state's DeviceId and WifiVersion with a comma.
        val info = reported.DeviceId + "," + reported.WifiVersion
        val mes = RxBusBaseMessage(RxCodeConstants.WIFICHANGE, info)
        RxBus.getDefault().post(0, mes)
    }

}
