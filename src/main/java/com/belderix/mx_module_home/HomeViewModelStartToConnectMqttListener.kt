/*
 * Handles MQTT client callbacks for one connection. Each incoming message is merged into a
 * per-device JSON cache, passed to the view model's device state and broadcast on a shared flow. A
 * reconnect makes the view model fetch the MQTT info again for the host's device. The client is
 * read through a Ref holder, so the device id comes from whichever client the holder contains when
 * a message arrives.
 */
package com.belderix.mx_module_home

import android.util.Log

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.belderix.mx_lib_base.utils.FlowUtils
import com.belderix.mx_lib_base.utils.SharedDataUtils
import com.belderix.mx_lib_http.DeviceMqttData
import com.belderix.mx_lib_mqtt.mqtt.PWMqttClient
import com.belderix.mx_lib_mqtt.mqtt.bean.PWMqttHostBean
import com.belderix.mx_lib_mqtt.mqtt.interfaces.IRequestHostBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_home.utils.GsonTools

import kotlin.jvm.internal.Ref

//启动连接mqtt的监听
class HomeViewModelStartToConnectMqttListener(
    private val hostBean: PWMqttHostBean,
    private val viewModel: HomeViewModel,
    private val mqttClient: Ref.ObjectRef<PWMqttClient>
) : PWMqttClient.IConnectListener {
    override fun onConnectionLost() {
        LogUtil.v("mMqttClientUtil.mqttClientUtil.startConnect.onConnectionLost ===> mqtt:离线 ")
    }

    override fun onMessageArrived(topic: String?, mqttData: String?) {
        if (topic.isNullOrEmpty() || mqttData.isNullOrEmpty()) return
        // Messages are ignored while the UI state lists no bound devices.
        if (viewModel.homeUiState.value.boundDevices.toMutableList().isEmpty()) return
        // The cache key is the held client's device id, not the topic, and messages are dropped
        // when that id is empty.
        val key = mqttClient.element.deviceId
        if (key.isEmpty()) return
        val newJsonObj = JsonObject()
        //将全局的mqtt数据进行缓存
        val dataObj =
            SharedDataUtils.deviceMqttDataCacheMap[mqttClient.element.deviceId]
        // The first message for a device is cached as parsed. Later messages are merged with the
        // cached object into a fresh object, set to prefer the new message's values. Malformed or
        // non-object payloads make the Gson parse throw before anything is cached or emitted.
        if (dataObj == null) SharedDataUtils.deviceMqttDataCacheMap[mqttClient.element.deviceId] =
            JsonParser.parseString(mqttData).asJsonObject
        else {
            GsonTools.extendJsonObject(
                newJsonObj,
                GsonTools.ConflictStrategy.PREFER_SECOND_OBJ,
                dataObj,
                JsonParser.parseString(mqttData).asJsonObject
            )
            SharedDataUtils.deviceMqttDataCacheMap[mqttClient.element.deviceId] = newJsonObj
        }
        //更新mqtt数据console界面
        viewModel.updateDeviceState(mqttData, key)
        //同时通知其他界面的操作
        FlowUtils.mDeviceIdMqttData.tryEmit(DeviceMqttData(key, mqttData))

    }

    override fun onReConnected(hostBean: IRequestHostBean?) {
        Log.d(
            "HomeViewModel",
            "onReConnected: the device lost the mqtt connection, retry connect device_id = ${this.hostBean.device_id}"
        )
        // Uses the device id captured at construction, not the host bean passed to this callback.
        viewModel.getDeviceMqttInfo(this.hostBean.device_id, true)
    }
}
