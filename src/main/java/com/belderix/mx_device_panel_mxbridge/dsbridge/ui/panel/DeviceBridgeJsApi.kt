package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel

import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_mxbridge.dsbridge.CompletionHandler
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.utils.FlowUtils
import com.belderix.mx_lib_base.utils.SharedDataUtils
import com.belderix.mx_lib_mqtt.mqtt.MqttUtils
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.PWSendDataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The H5 panel's "device" bridge object: the device's shadow over MQTT. The page subscribes to the
 * device's state (each message of its MQTT client, as the home screen hands them on, or the merged
 * state that the classic device list's state handlers post) and publishes desired properties through
 * the same client (the home's, else the classic list's).
 */
class DeviceBridgeJsApi(
    private val deviceDataBean: BoundedDeviceStatusBean?,
    private val coroutineScope: CoroutineScope,
    private val owner: LifecycleOwner
) {
    /** The page's open state subscription; NFC reads are answered through it too. */
    var mCompletionHandler: CompletionHandler<JSONObject>? = null
    /**
     * At most one state collection runs; a new subscription cancels the one before it.
     */
    private var stateJob: Job? = null
    private val deviceId: String? get() = deviceDataBean?.device?.deviceId

    /** Keeps the call open: the last known state now, then every state message of this device. */
    @JavascriptInterface
    fun subscribeDeviceState(msg: Any?, handler: CompletionHandler<JSONObject>) {
        // Without a device id nothing is subscribed, and the handler is never answered.
        val id = deviceId ?: return
        // A later subscription replaces the handler of an earlier one.
        mCompletionHandler = handler
        // The cached state goes out first, so the page has something before the query's answer
        // arrives; with no cache for this id nothing is sent here.
        SharedDataUtils.deviceMqttDataCacheMap[id]?.let { handler.setProgressData(JSONObject(it.toString())) }
        // Cancelling the old collector keeps a repeated subscribe from delivering each message
        // twice.
        stateJob?.cancel()
        stateJob = coroutineScope.launch {
            // The shared flow carries the messages of every device; only this device's pass.
            FlowUtils.mDeviceIdMqttData.filter { it.deviceId == id }.collect {
                handler.setProgressData(JSONObject(it.mqttData))
            }
        }
        // Merged state from the classic list's handlers reaches the page the same way; a null
        // state is skipped.
        DeviceStateServiceFactory.getInstance().deviceStateService.observer(owner, { it?.let { state -> handler.setProgressData(JSONObject(state)) } }, id)
        // Asks the device to report now: the home screen's client first, the classic list's client
        // as the fallback.
        MqttUtils.mqttClientCacheMap[id]?.sendQueryStatus() ?: BaseApplication.getMqttClientByDeviceId(id)?.sendQueryStatus()
    }

    /** Publishes the properties of the message, e.g. {"K06":3}, as the device's desired state. */
    @JavascriptInterface
    fun setDeviceProperties(msg: Any?, handler: CompletionHandler<JSONObject>) {
        val client = deviceId?.let { MqttUtils.mqttClientCacheMap[it] }
        // The classic client is looked up only when the home has none, so the properties are
        // published at most once.
        val classicClient = if (client == null) BaseApplication.getMqttClientByDeviceId(deviceId) else null
        // A null message is read as "{}", which publishes an empty set of properties.
        val properties = HashMap<String, Any>(JSON.parseObject(msg?.toString() ?: "{}"))
        LogUtil.d(TAG, "setDeviceProperties: $properties, client = $client")
        client?.sendMessegeRightNow(PWSendDataUtils.SendData(properties, client.deviceId))
        classicClient?.sendMessegeRightNow(PWSendDataUtils.SendData(properties, classicClient.deviceId))
        // "sent" tells only whether a client was found, not that the device took the message.
        handler.complete(JSONObject().put("sent", client != null || classicClient != null))
    }

    /**
     * Stops the state collection and drops the page's handler, so nothing more is sent to a closed
     * page.
     */
    fun unInit() {
        stateJob?.cancel()
        stateJob = null
        mCompletionHandler = null
    }

    companion object {
        const val TAG = "DeviceBridgeJsApi"
    }
}
