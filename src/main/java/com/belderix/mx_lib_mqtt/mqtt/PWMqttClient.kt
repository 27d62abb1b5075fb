/*
 * Wraps one Paho synchronous MqttClient for a single device: it connects to the broker URI from a
 * host bean, subscribes to device-shadow or thing-model topics, and publishes commands. The caller
 * starts it with startConnect, which closes any previous client and builds a new one.
 * startMqttConnect then installs callbacks and connects with automatic reconnect and a persistent
 * session, and toSubscribe subscribes to the topics. Messages arriving on the shadow get or update
 * topics reach the caller's IConnectListener. The sendMessege overloads throttle by elapsed time
 * before handing content to the parent class, and sendMqttMessage publishes at QoS 1 to the shadow
 * update topic.
 */
package com.belderix.mx_lib_mqtt.mqtt

import android.util.Log
import com.belderix.mx_lib_mqtt.mqtt.bean.PWMqttHostBean
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient
import com.belderix.mx_lib_mqtt.mqtt.interfaces.IRequestHostBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils
import com.belderix.mx_lib_utils.util.ControlUtils
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.Units
import com.belderix.mx_module_home.utils.GsonTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * hostBean is declared nullable, but init rejects null, so every constructed instance has a bean;
 * toSubscribe still reads this constructor bean even after reConnect.
 */
class PWMqttClient(private val hostBean: PWMqttHostBean?) : PropertyRecordMqttClient() {
    companion object {
        private val TAG = PWMqttClient::class.java.simpleName
    }

    /**
     * Null until startConnect builds a client; every use goes through a null check or safe call.
     */
    private var mMqttClient: MqttClient? = null
    private var host: String
    var deviceId: String
        private set
    private var clientId: String
    private var username: String
    private var mPassword: String
    private var mIConnectListener: IConnectListener? = null
    var isReConnect: Boolean = false
    /**
     * Time of the last send that passed the throttle, in whatever unit Units.getTime returns; it
     * starts at 0, so the first call passes whenever the clock value is at least the interval.
     */
    private var mStartTime: Long = 0
    /**
     * Kept so that connectComplete can subscribe again with the same listener after an automatic
     * reconnect.
     */
    private var mSubscribeListener: IMqttMessageListener? = null
    /**
     * Chooses the topic set in toSubscribe: false uses the shadow topics, true uses the
     * thing-model property and event topics.
     */
    private var newMqttTopic = false

    init {
        if (hostBean == null) {
            throw IllegalArgumentException("HostBean  must not is null")
        }
        // Only host and client_id are checked here; device_id is converted with toString as it
        // stands.
        if (hostBean.host == null || hostBean.client_id == null) {
            throw IllegalArgumentException("host , deviceId and clientId  must not is null")
        }
        // Replaces the literal six-character escape texts for '=' and '&' with the real
        // characters, so query parameters in the broker URI keep their meaning.
        host = hostBean.host.toString().replace("\\u003d", "=").replace("\\u0026", "&")
        deviceId = hostBean.device_id.toString()
        clientId = hostBean.client_id.toString()
        // Username and password are copied as given; an empty string means the field is left out
        // of the connect options.
        username = hostBean.username
        mPassword = hostBean.password
    }
    @JvmOverloads
    fun sendMessege(content: String?, time_interval: Long, records: Array<String>? = null) {
        val mNowTime = Units.getTime().toLong()
        val timeInterval = mNowTime - mStartTime
        if (timeInterval >= time_interval) {
            LogUtil.v(TAG, " 最近两次mqtt消息发送时间间隔 ===> $timeInterval")
            checkPropertyBeforeSendMqttMessege(content, records)
            // Updated only after a send that passed the check, so dropped calls never push the
            // window forward.
            mStartTime = mNowTime
        } else {
            LogUtil.v(TAG, "mqtt消息发送过于频繁,当前间隔时间为 ===> $timeInterval")
        }
    }

    /*
    直接下发记录属性的值， 不需要判断时间间隔
     */
    fun sendMessegeRightNow(content: String?, recordKeys: Array<String>?) {
        // content!! throws NullPointerException on null before any send is attempted.
        Log.d("sendValue", content!!)
        // An interval of 0 passes whenever the clock has not gone backwards, since elapsed is then
        // at least 0.
        sendMessege(content, 0L, recordKeys)
    }

    fun sendMessege(content: String?) {
        Log.d("sendValue", content!!)
        // Sends at most once per 300 clock units; calls in between are logged and discarded, not
        // queued.
        sendMessege(content, 300L, null)
    }

    /*
    直接下发属性值， 不需要判断时间间隔
     */
    fun sendMessegeRightNow(content: String?) {
        Log.d("sendValue", content!!)
        sendMessege(content, 0L, null)
    }

    /**
     * 订阅Topic 以便于接受数据信息
     */
    private fun getAcceptTopic(deviceId: String): String {
        // The broker publishes here when a shadow update is accepted; toSubscribe subscribes to it
        // in the shadow branch.
        return "\$aws/things/$deviceId/shadow/update/accepted"
    }

    /**
     * 订阅Topic 以便于接受数据信息
     */
    private fun getDataAcceptTopic(deviceId: String): String {
        return "\$aws/things/$deviceId/shadow/get/accepted"
    }

    /**
     * 订阅Topic 以便于接受数据信息
     */
    private fun getDataTopic(deviceId: String): String {
        return "Philips/$deviceId/data"
    }

    /**
     * 发送数据信息Topic
     */
    private fun getDataTopic_Publish(deviceId: String): String {
        // Publishing an empty message here asks for the current shadow document; the reply comes
        // back under shadow/get/, which getTopic's wildcard covers.
        return "\$aws/things/$deviceId/shadow/get"
    }

    /**
     * 订阅Topic 以便于接受通知信息
     */
    private fun getDeviceNoticeTopic(deviceId: String): String {
        return "Philips/$deviceId/notice"
    }

    /**
     * mqtt上报事件topic
     */
    private fun getEventTopic(deviceId: String, eventIdentifier: String): String {
        return "thing/$deviceId/event/$eventIdentifier/post"
    }

    /**
     * 物模型mqtt服务端查询属性值topic
     */
    private fun getPropertyTopic(deviceId: String): String {
        // The trailing slash is part of the topic name; MQTT matches names exactly, so the server
        // must publish with the same slash.
        return "thing/$deviceId/property/get/"
    }

    /**
     * 物模型mqtt上报属性值修改结果topic
     */
    private fun getPropertyUpdateTopic(deviceId: String): String {
        return "thing/$deviceId/property/update/"
    }

    /**
     * 拒绝连接时候的 主题
     */
    private fun getRejectedTopic(deviceId: String): String {
        return "\$aws/things/$deviceId/shadow/update/rejected"
    }

    /**
     * mqtt调用服务topic
     */
    private fun getServiceCallTopic(deviceId: String, serviceIdentifier: String): String {
        return "thing/$deviceId/service/$serviceIdentifier/call"
    }

    /**
     * 订阅Topic 以便于接受数据信息
     */
    private fun getTopic(deviceId: String): String {
        // The '#' wildcard matches every level under shadow/get, including get/accepted, which
        // startConnect's listener forwards.
        return "\$aws/things/$deviceId/shadow/get/#"
    }

    /**
     * 物模型mqtt服务端下发属性值topic
     */
    private fun setPropertyTopic(deviceId: String): String {
        return "thing/$deviceId/property/set/"
    }

    /**
     * 获取相应Topic下的信息
     */
    private fun startMqttConnect(listener: IMqttMessageListener) {
        // Stored before connecting so the reconnect path in connectComplete can reuse it.
        mSubscribeListener = listener
        try {
            mMqttClient?.setCallback(object : MqttCallbackExtended {
                override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                    LogUtil.v(TAG, """mqtt.connectComplete ::: reconnect = $reconnect, serverURI = $serverURI, deviceId = $deviceId""")
                    // Only automatic reconnects subscribe here; the first connect subscribes at
                    // the end of startMqttConnect.
                    if (reconnect) {
                        try {
                            mSubscribeListener?.let {
                                toSubscribe(it)
                            }
                        } catch (e: MqttException) {
                            LogUtil.v(TAG, "mqtt.connectComplete reSubscribe failed: ${e.message}")
                        }
                    }
                }

                override fun connectionLost(throwable: Throwable) {
                    LogUtil.v(TAG, "mqtt.connectionLost ::: deviceId = $deviceId, 连接丢失 = ${throwable.message}")
                    // The caller learns of the drop, while Paho's automatic reconnect runs
                    // independently.
                    if (null != mIConnectListener) {
                        mIConnectListener!!.onConnectionLost()
                    }
                }

                override fun messageArrived(s: String, mqttMessage: MqttMessage) {
                    LogUtil.v(TAG, "mqtt.messageArrived ::: " + mqttMessage.payload)
                }

                override fun deliveryComplete(iMqttDeliveryToken: IMqttDeliveryToken) {
                    LogUtil.v(TAG, "mqtt.deliveryComplete ::: deliveryComplete.............")
                }
            })
            LogUtil.d(TAG, "$host\t$clientId\t$username")
            val mMqttConnectOptions = MqttConnectOptions()
            //是否需要登录
            if (0 != username.length) {
                mMqttConnectOptions.userName = username
            }
            //是否设置了密码
            if (0 != mPassword.length) {
                val chars: CharArray = mPassword.toCharArray()
                mMqttConnectOptions.password = chars
            }
            // Automatic reconnect is what makes connectComplete fire with reconnect = true;
            // cleanSession false asks the broker to keep session state for this clientId, and
            // keep-alive and connection timeout are both 30 seconds.
            mMqttConnectOptions.isAutomaticReconnect = true
            mMqttConnectOptions.isCleanSession = false
            mMqttConnectOptions.keepAliveInterval = 30
            mMqttConnectOptions.connectionTimeout = 30

            var tok: IMqttToken? = null
            mMqttClient?.let {
                // connectWithResult blocks until the connection completes or throws MqttException,
                // so tok is already complete when the action callback is attached below.
                tok = it.connectWithResult(mMqttConnectOptions)
            }
            LogUtil.v(TAG, "mqtt.IMqttToken ::: " + tok?.isComplete)

            tok?.actionCallback = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    LogUtil.v(TAG, "mqtt.tok.setActionCallback.onSuccess ::: ")
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    LogUtil.v(TAG, "mqtt.tok.setActionCallback.onFailure ::: ")
                }

            }

            // Subscribing only after a successful connect; a connect failure jumps to the catch
            // and skips it.
            toSubscribe(listener)
        } catch (e: MqttException) {
            Log.d(TAG, "startMqttConnect: the MqttException device is $deviceId")
            e.printStackTrace()
            // A failed connect or subscribe is reported to the caller the same way as a lost
            // connection.
            mIConnectListener?.onConnectionLost()
        } catch (e: NullPointerException) {
            Log.d(TAG, "startMqttConnect: the NullPointerException device is $deviceId")
            e.printStackTrace()
        }
    }

    @Throws(MqttException::class)
    private fun toSubscribe(listener: IMqttMessageListener) {
        val client = mMqttClient
        val deviceId = this.deviceId
        LogUtil.d(TAG, "toSubscribe: mMqttClient = $client, deviceId = $deviceId")

        // Returns silently with no client or an empty deviceId, so nothing is subscribed in those
        // cases.
        if (mMqttClient == null || deviceId.isEmpty()) {
            return
        }

        // Thing-model branch: three property topics for this.deviceId, plus one event topic per
        // listened property name, built from the constructor bean's device_id, not the one from
        // reConnect.
        if (newMqttTopic) {
            mMqttClient?.subscribe(getPropertyTopic(deviceId), listener)     //服务器端发送查询物模型
            mMqttClient?.subscribe(setPropertyTopic(deviceId), listener)     //服务端下发属性修改
            mMqttClient?.subscribe(getPropertyUpdateTopic(deviceId), listener)   //物模型属性查询服务端响应
            hostBean?.let {
                // return@let skips the event topics when the bean lists no properties.
                val listenPropertys = it.listenedPropertys ?: return@let
                listenPropertys.forEach { event ->
                    if (it.device_id.isNotEmpty()) {
                        mMqttClient?.subscribe(getEventTopic(it.device_id, event), listener)
                    }
                }
            }
        } else {
            // Shadow branch: subscribe to all get replies and to update/accepted, then publish an
            // empty get request so the current shadow arrives on get/accepted.
            mMqttClient?.subscribe(getTopic(deviceId), listener)
            mMqttClient?.subscribe(getAcceptTopic(deviceId), listener)
            mMqttClient?.publish(getDataTopic_Publish(deviceId), MqttMessage())
        }
    }

    /**
     * 订阅Topic 以便于发送数据信息
     */
    private fun updateTopic(deviceId: String): String {
        // Both the publish target of sendMqttMessage and the substring that startConnect's
        // listener matches incoming topics against.
        return "\$aws/things/$deviceId/shadow/update"
    }

    /**
     * 关闭连接
     */
    fun disconnect() {
        try {
            // Disconnects without closing, so the same client object stays in the field.
            mMqttClient?.disconnect()
            LogUtil.v(TAG, "mqtt.connect.onDestory ::: 断开")
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    fun isConnect(): Boolean {
        return mMqttClient?.isConnected ?: false
    }

    fun onPause() {
        //判断当前活动是否在用mqtt连接
        if (mMqttClient?.isConnected == true) {
            try {
                // close() on a connected MqttClient throws an MqttException, so it disconnects first.
                mMqttClient?.disconnect()
                mMqttClient?.close()
                LogUtil.v(TAG, "mqtt.connect.onPause ::: 关闭连接")
            } catch (e: MqttException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same validation as init, then returns without change when host is empty; username
     * and password keep their constructor values.
     */
    fun reConnect(hostBean: PWMqttHostBean?) {
        if (hostBean == null) {
            throw IllegalArgumentException("HostBean  must not is null")
        }
        if (hostBean!!.host == null || hostBean!!.client_id == null) {
            throw IllegalArgumentException("host , deviceId and clientId  must not is null")
        }
        if (hostBean!!.host.isNullOrEmpty()) {
            return
        }

        host = hostBean!!.host.toString().replace("\\u003d", "=").replace("\\u0026", "&")
        deviceId = hostBean!!.device_id
        clientId = hostBean!!.client_id

        // Rebuilds the client with the new host and clientId and keeps the existing listener.
        startConnect(mIConnectListener)
    }

    /**
     * //向PC服务端发送指令信息
     */
    override fun sendMqttMessage(content: String) {
        // The parent's sendMqttMessage runs first, even when no client exists yet.
        super.sendMqttMessage(content)

        if (mMqttClient == null) {
            return
        }
        val message = MqttMessage()
        // QoS 1 means at-least-once delivery, so the device may see a duplicate; the message is
        // not retained by the broker.
        message.qos = 1
        message.isRetained = false
        Log.d("==content", content)
        // The payload is ControlUtils.getContent's result, encoded as UTF-8, not the raw argument.
        val content = ControlUtils.getContent(content)
        val bytes = content.toByteArray(charset("utf-8"))
        message.payload = bytes

        try {
            Log.d("==message", "$message, deviceId = $deviceId")
            mMqttClient!!.publish(updateTopic(deviceId), message)
        } catch (e: MqttException) {
            LogUtil.v("mMqttClientUtil.mqttClientUtil.MqttException  ===> mqtt:异常 ------->>>  " + e.reasonCode)
            e.printStackTrace()
            LogUtil.v("mMqttClientUtil.mqttClientUtil.MqttException  ===> mqtt:异常  -------<<< " + e.reasonCode)

            Log.d(TAG, "sendMqttMessage: mIConnectListener = $mIConnectListener")
            // 32104 is Paho's client-not-connected reason code; other failures are only logged.
            if (e.reasonCode == 32104) {
                LogUtil.v(TAG, "sendMqttMessage: 连接已断开(32104), deviceId = $deviceId, 等待自动重连...")
                // If a listener exists, only it is told; if not, the safe call yields null and the
                // elvis branch emits deviceId on a shared flow instead, in an IO coroutine because
                // emit suspends.
                mIConnectListener?.onConnectionLost() ?: GlobalScope.launch(Dispatchers.IO) {
                    PWFlowUtils.mLostConnectionDeviceFlow.emit(deviceId)
                }
            }
        }


    }

    /*
     * 发送查询状态 请求
     */
    fun sendQueryStatus() {
        // Sends the empty shadow get request only while connected; the reply reaches the caller
        // through startConnect's listener.
        mMqttClient?.run {
            if (isConnected) {
                try {
                    mMqttClient?.publish(getDataTopic_Publish(deviceId), MqttMessage())
                } catch (e: MqttException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * //从服务端后台接收各种数据消息
     *
     * @param iConnectListener
     */
    fun startConnect(iConnectListener: IConnectListener?) {
        // Stored before the client exists so that connect callbacks and failures can reach it.
        mIConnectListener = iConnectListener

        try {
            // Each call builds a new client with a fresh in-memory store, and the old client is
            // closed first. If the constructor throws, the closed previous client stays in the field.
            closeOldClient()
            // Built from the current host and clientId, so after reConnect the new values are
            // used.
            mMqttClient = MqttClient(host, clientId, MemoryPersistence())
        } catch (e: MqttException) {
            e.printStackTrace()
        }
        // The listener reads deviceId when a message arrives. For example, topic
        // "$aws/things/D1/shadow/update/accepted" contains "$aws/things/D1/shadow/update", so it
        // is forwarded with the payload as a string.
        startMqttConnect {topic, message ->
            if (!BaseUtils.isNullString(topic) && topic.contains(getDataAcceptTopic(deviceId))) {
                mIConnectListener?.onMessageArrived(topic, message.toString())
            }
            if (!BaseUtils.isNullString(topic) && topic.contains(updateTopic(deviceId))) {
                mIConnectListener?.onMessageArrived(topic, message.toString())
            }
        }
    }

    /**
     * Each step has its own try, so close(true) still runs when the forced disconnect fails;
     * quiesce time is 0 and the disconnect wait is 300 ms.
     */
    private fun closeOldClient() {
        val old = mMqttClient ?: return
        try {
            old.disconnectForcibly(0L, 300L)
        } catch (e: MqttException) {
            e.printStackTrace()
        }
        try {
            old.close(true)
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    /**
     * The listeners are cleared first, and then disconnect() runs before the forced disconnect and
     * close below.
     */
    fun stop() {
        mIConnectListener = null
        mSubscribeListener = null
        disconnect()
        try {
            // The listeners are cleared first so that the forced disconnect does not call back
            // into the caller. No quiesce wait (paho's one-argument form waits up to 30 s, the
            // whole time once disconnect() has stopped the client); close(true) then force-closes
            // even if the disconnect failed.
            mMqttClient?.disconnectForcibly(0L, 300L)
            mMqttClient?.close(true)
        } catch (e: MqttException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Implemented by the caller: connection drops and filtered incoming messages are delivered
     * through it, and onMessageArrived may throw the declared Gson extension exception.
     */
    interface IConnectListener {
        /**
         * 当前mqtt连接丢失
         */
        fun onConnectionLost()

        /**
         * mqtt订阅消息返回 主要关注app与设备通信
         *
         * @param topic
         * @param msg
         */
        @Throws(GsonTools.JsonObjectExtensionConflictException::class)
        fun onMessageArrived(topic: String?, msg: String?)

        /**
         * mqtt重新连接成功
         *
         * @param iRequestHostBean
         */
        fun onReConnected(iRequestHostBean: IRequestHostBean?)
    }
}
