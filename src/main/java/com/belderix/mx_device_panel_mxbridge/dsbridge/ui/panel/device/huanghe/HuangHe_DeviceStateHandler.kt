/*
 * Handles one incoming HuangHe MQTT state message. It drops messages for a device other than the
 * one open in the panel, then merges the partial report into that device's cached full state and
 * stores the result back. It then copies a few fields onto deviceInfoBean and broadcasts a refresh
 * event. It reads topic and s from the base handler, so both must be set before updataPost runs.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.huanghe

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_h5.R
import com.belderix.mx_device_panel_mxbridge.dsbridge.CompletionHandler
import com.belderix.mx_device_panel_mxbridge.dsbridge.bean.huanghe.HuangHeMqttBean
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.DevicePanelActivity
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.IBelderixPanelView
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

import org.json.JSONObject

@RegisterDeviceStateHandler(path = ["HuangHe"])
class HuangHe_DeviceStateHandler : DeviceStateHandler() {
    var view: IBelderixPanelView? = null
    /**
     * Re-read from the open panel activity's bridge API on every update, and null when no panel
     * instance exists.
     */
    var mCompletionHandler: CompletionHandler<JSONObject>? = null
    companion object {
        const val TAG = "HuangHe_DeviceBridgeJsApi"
    }

    private var mxMqttClient: MxMqttClient? = null

    override fun updataPost() {
        // Looked up again on each message, so it follows whatever client is registered for this
        // device id at that moment.
        this.mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceInfoBean.device_id)
        LogUtil.d(TAG, "updataPost: deviceBridgeJsApi = ${this}")
        LogUtil.d(TAG, "updataPost: deviceInfoBean.device_id = ${deviceInfoBean.device_id}")
        // Captured before the topic filter below, so the handler is refreshed even for messages
        // that are then skipped.
        mCompletionHandler = DevicePanelActivity.sInstance?.deviceBridgeJsApi?.mCompletionHandler
        // When a panel has a device id, messages whose topic lacks that id stop here. With no
        // panel, or no id set, every message passes.
        if (DevicePanelActivity.sInstance?.mDeviceId != null && !topic.contains(DevicePanelActivity.sInstance?.mDeviceId!!)) {
            return
        }
        LogUtil.d(TAG, "updataPost: topic = $topic")
        LogUtil.d(TAG, "updataPost: mCompletionHandler = ${mCompletionHandler}")
        var platteMqttBean: HuangHeMqttBean = JSON.parseObject(s, HuangHeMqttBean::class.java)
        val deviceId = platteMqttBean.state?.reported?.DeviceId
        // Loads the last stored full state for the same device, which lets the merge fill in
        // fields that this message leaves out.
        val preHuangeHeMqttBean = JSON.parseObject(DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(deviceId), HuangHeMqttBean::class.java)
        LogUtil.d(TAG, "updataPost: preHuangeHeMqttBean = $preHuangeHeMqttBean")
        LogUtil.d(TAG, "updataPost: platteMqttBean = $platteMqttBean")
        LogUtil.d(TAG, "updataPost: platteMqttBean = ${JSON.toJSONString(platteMqttBean)}")

        try {
            // If merging throws, the new message alone goes on and is stored as the full state.
            platteMqttBean = DeviceBeanHelper.mergeDeviceProperties(preHuangeHeMqttBean, platteMqttBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtil.d(TAG, "mergeDeviceProperties: after merged: ${JSON.toJSONString(platteMqttBean)}")
        val allProperties = Gson().toJson(platteMqttBean)
        LogUtil.d(TAG, "mergeDeviceProperties: after merged: allProperties = $allProperties")
        // Writes the merged state back under the same device id, so the next message merges
        // against it.
        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(allProperties, deviceId)

        val reported = platteMqttBean.state?.reported
        // Raw fields are read from the merged state, so ConnectType, WifiVersion and Ver keep
        // their cached values when this message omits them.
        val jsonObject = JSON.parseObject(allProperties).getJSONObject("state").getJSONObject("reported")
        val string = jsonObject.getString("ConnectType")
        // The !! requires the merged state to have a reported block. TDS is stored as text.
        deviceInfoBean.chu_temp = reported!!.TDS.toString() + ""
        deviceInfoBean.wifiversion = jsonObject.getString("WifiVersion")
        deviceInfoBean.mcu_version = jsonObject.getString("Ver")
        // A true result from judgeStatus on ConnectType selects the offline label, and false
        // selects online.
        deviceInfoBean.status = if (BaseUtils.judgeStatus(string)) context.applicationContext.resources.getString(R.string.offline) else context.applicationContext.resources.getString(R.string.online)
        // Event code 10 carries the device id and WiFi version joined by a comma, for example
        // "abc,1.2".
        val rxBusBaseMessage = RxBusBaseMessage(10, reported.DeviceId + "," + reported.WifiVersion)
        RxBus.getDefault().post(0, rxBusBaseMessage)
    }
}
