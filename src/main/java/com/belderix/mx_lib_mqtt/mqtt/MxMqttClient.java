/*
 * Wraps a Paho MqttClient for a single device taken from a HostBean: the host, the first entry of
 * the device list, and the client id. startConnect stores the listener and, on the IO pool, builds
 * a client with in-memory persistence, connects, subscribes to the shadow "get" topics and the
 * "update/accepted" topic, and then publishes an empty request for the current shadow state.
 * Matching incoming messages are forwarded to IConnectListener.onMessageArrived. A lost
 * connection, a failed connect, or a "client not connected" publish error calls onConnectionLost
 * and then onReConnected, passing a callback that feeds a new HostBean into reConnect. Outgoing
 * commands are throttled by sendMessege and published to the shadow update topic on a new thread.
 */
package com.belderix.mx_lib_mqtt.mqtt;

import android.util.Log;

import com.belderix.mx_lib_mqtt.mqtt.bean.HostBean;
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.interfaces.IRequestHostBean;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.ControlUtils;
import com.belderix.mx_lib_utils.util.Units;
import com.belderix.mx_threadpool.manager.ThreadPoolManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * mqtt连接
 */

public class MxMqttClient extends PropertyRecordMqttClient {
    private static final String TAG = "MxMqttClient";
    private String host;
    private String deviceId;
    private String clientId;
    /**
     * Replaced with a new client on every connectMqtt call.
     */
    private MqttClient mMqttClient;
    /**
     * Set to null by stop, so later connection events are not reported.
     */
    private IConnectListener mIConnectListener;
    /**
     * Holds the Units.getTime value of the last send that passed the throttle. It starts at 0, so
     * the first send passes once the current time reaches the interval.
     */
    private long mStartTime;
    /**
     * Only the setter and getter below touch this flag in this class.
     */
    private boolean reConnect;//是否重连

    /**
     * 构造函数
     *
     * @param hostBean
     */
    public MxMqttClient(HostBean hostBean) {
        if (hostBean == null) {
            throw new IllegalArgumentException("HostBean  must not is null");
        }
        // Only the first device id is used. Under the List contract, an empty list fails inside
        // get(0) and never reaches the IllegalArgumentException.
        if (hostBean.getHost() == null || hostBean.getDevice_list() == null || hostBean.getDevice_list().get(0) == null || hostBean.getClient_id() == null) {
            throw new IllegalArgumentException("host , deviceId and clientId  must not is null");
        }
        this.host = hostBean.getHost();
        this.deviceId = hostBean.getDevice_list().get(0);
        this.clientId = hostBean.getClient_id();
    }

    /**
     * 关闭连接
     */
    private void closeConnection() {
        LogUtil.v(TAG, "mqtt.connect.onDestory :::  --------------->  mIConnectListener = null  <------------------");
        // Disconnects only a connected client and does not close it, unlike onPause.
        if (null != mMqttClient && mMqttClient.isConnected()) {
            try {
                mMqttClient.disconnect();
                LogUtil.v(TAG, "mqtt.connect.onDestory ::: 断开");
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }

    private void onMessageReceived(String topic, MqttMessage message) throws Exception {
        LogUtil.d("mqtt.received.msg:::", topic + "\n" + message.toString());
        // Matches with contains, so any topic holding the "get/accepted" string is forwarded.
        if (!BaseUtils.isNullString(topic) && topic.contains(getDataAcceptTopic(deviceId))) {
            if (mIConnectListener != null) {
                mIConnectListener.onMessageArrived(topic, message.toString());
            }
        }
        // This also catches "shadow/update/accepted", which contains the update topic as a prefix.
        // No "get" topic contains it, so each message is forwarded at most once.
        if (!BaseUtils.isNullString(topic) && topic.contains(updateTopic(deviceId))) {
            if (mIConnectListener != null) {
                mIConnectListener.onMessageArrived(topic, message.toString());
            }
        }
    }


    /**
     * 连接MQTT
     */
    private void connectMqtt() {
        try {
            mMqttClient = new MqttClient(host, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            e.printStackTrace();
        }
        // This listener is passed to subscribe, so messages on the subscribed topics are delivered
        // here and not to the callback's messageArrived.
        startMqttConnect((topic, message) ->
                onMessageReceived(topic, message));
    }

    private String getAcceptTopic(String deviceId) {
        return "$aws/things/" + deviceId + "/shadow/update/accepted";
    }

    private String getDataAcceptTopic(String deviceId) {
        return "$aws/things/" + deviceId + "/shadow/get/accepted";
    }

    private String getDataTopic(String deviceId) {
        return "Acme/" + deviceId + "/data";
    }

    private String getDataTopic_Publish(String deviceId) {
        return "$aws/things/" + deviceId + "/shadow/get";
    }

    private String getDeviceNoticeTopic(String deviceId) {
        return "Acme/" + deviceId + "/notice";
    }

    private String getRejectedTopic(String deviceId) {
        return "$aws/things/" + deviceId + "/shadow/update/rejected";
    }


    /**
     * The "#" wildcard covers every subtopic under shadow/get, including "get/accepted".
     */
    private String getTopic(String deviceId) {
        return "$aws/things/" + deviceId + "/shadow/get/#";
    }

    /**
     * MQTT连接线程
     */
    private void startMqttConnect(IMqttMessageListener messageListener) {
        // The callback is registered before connecting, so a loss during connect is also reported.
        try {
            // MQTT的连接设置
            mMqttClient.setCallback(new MqttCallback() {
                // 连接丢失后，一般在这里面进行重连
                @Override
                public void connectionLost(Throwable cause) {
                    LogUtil.v(TAG, "mqtt.connectionLost ::: 手机断网  连接丢失");
                    if (mIConnectListener != null) {
                        mIConnectListener.onConnectionLost();
                        // When the listener supplies a HostBean through this callback, reConnect
                        // re-reads the settings and starts a fresh connection.
                        mIConnectListener.onReConnected(listener -> reConnect(listener));
                    }

                }

                // 消息到达后的回调接口
                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    LogUtil.v(TAG, "mqtt.messageArrived ::: " + message.getPayload().toString());
                }

                // publish后会执行到这里
                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    LogUtil.v(TAG, "mqtt.deliveryComplete ::: deliveryComplete.............");
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            // MqttClient connects synchronously, so this call returns only after connecting or
            // throwing, using default options.
            IMqttToken tok = mMqttClient.connectWithResult(options);
            LogUtil.v(TAG, "mqtt.IMqttToken ::: " + tok.isComplete());
            tok.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    LogUtil.v(TAG, "mqtt.tok.setActionCallback.onSuccess ::: ");
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    LogUtil.v(TAG, "mqtt.tok.setActionCallback.onFailure ::: ");
                }

            });
            // Subscriptions run only after the connect call has returned.
            toSubscribe(messageListener);
        } catch (MqttException e) {
            // Any MqttException from connecting or subscribing takes this path and asks the
            // listener for new host data.
            e.printStackTrace();
            if (mIConnectListener != null) {
                mIConnectListener.onConnectionLost();
                mIConnectListener.onReConnected(listener -> reConnect(listener));
            }
        }
    }

    /**
     * 重新连接
     *
     * @param hostBean
     */
    public void reConnect(HostBean hostBean) {
        if (hostBean == null) {
            throw new IllegalArgumentException("HostBean  must not is null");
        }
        if (hostBean.getHost() == null || hostBean.getDevice_list() == null || hostBean.getDevice_list().get(0) == null || hostBean.getClient_id() == null) {
            throw new IllegalArgumentException("host , deviceId and clientId  must not is null");
        }
        this.host = hostBean.getHost();
        this.deviceId = hostBean.getDevice_list().get(0);
        this.clientId = hostBean.getClient_id();
        // Reuses the current listener, so a reconnect keeps delivering to the same receiver.
        startConnect(mIConnectListener);
    }


    private void toSubscribe(IMqttMessageListener messageListener) throws MqttException {

        //获取query发送后的返回状态
        mMqttClient.subscribe(getTopic(deviceId), messageListener);
        mMqttClient.subscribe(getAcceptTopic(deviceId), messageListener);
        // The empty publish to shadow/get requests the current state. The reply arrives on
        // "get/accepted", which the wildcard subscription covers.
        mMqttClient.publish(getDataTopic_Publish(deviceId), new MqttMessage());
    }

    @Override
    public void sendMqttMessage(String key) {
        // The superclass runs first, and the blocking publish then runs on its own thread so the
        // caller is not held up.
        super.sendMqttMessage(key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Covers a send made before any client has been built.
                if (mMqttClient == null) {
                    return;
                }
                MqttMessage mqttMessage = new MqttMessage();
                // QoS 1 gives at-least-once delivery, and the message is not retained by the
                // broker.
                mqttMessage.setQos(1);
                mqttMessage.setRetained(false);
                try {
                    Log.d("==content",key);
                    mqttMessage.setPayload(ControlUtils.getContent(key).getBytes());
                    Log.d("==message",mqttMessage.toString());
                    mMqttClient.publish(updateTopic(deviceId), mqttMessage);

                } catch (MqttException e) {
                    LogUtil.v("mMqttClientUtil.mqttClientUtil.MqttException  ===> mqtt:异常 ------->>>  " + e.getReasonCode());
                    e.printStackTrace();

                    LogUtil.v("mMqttClientUtil.mqttClientUtil.MqttException  ===> mqtt:异常  -------<<< " + e.getReasonCode());

                    // Only reason code 32104 (client not connected) triggers a reconnect request.
                    // Other failures are only logged.
                    if (e.getReasonCode() == MqttException.REASON_CODE_CLIENT_NOT_CONNECTED) {//32104：客户端未连接
                        if (mIConnectListener != null) {
                            mIConnectListener.onConnectionLost();
                            mIConnectListener.onReConnected(listener -> reConnect(listener));
                        }
                    }
                }
            }
        }).start();
    }

    private String updateTopic(String deviceId) {
        return "$aws/things/" + deviceId + "/shadow/update";
    }


    /**
     * 数据返回接口
     */
    public interface IConnectListener {
        void onMessageArrived(String topic, String msg);

        /**
         * 丢失回调
         */
        void onConnectionLost();

        /**
         * 重连回调
         */
        void onReConnected(IRequestHostBean hostBean);
    }

    public void stop() {
        // The listener is cleared before disconnecting, so neither loss nor reconnect callbacks
        // fire after stop.
        mIConnectListener = null;
        disconnect();
    }

    public void disconnect() {
        Runnable runnable = () -> closeConnection();
        // Runs on the IO pool, so the method returns before the disconnect finishes.
        ThreadPoolManager.getManager().executeIO(runnable);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void startConnect(IConnectListener listener) {
        // The listener is stored before the connect task is queued, so callbacks raised during
        // connect reach it.
        this.mIConnectListener = listener;
        Runnable runnable = () -> connectMqtt();
        ThreadPoolManager.getManager().executeIO(runnable);
    }

    public boolean isConnect() {
        if (mMqttClient == null)
            return false;
        else
            return mMqttClient.isConnected();
    }

    public void sendQueryStatus() {
        // The state query is sent only while connected, and a publish failure is only printed.
        if (null != mMqttClient && mMqttClient.isConnected()) {
            try {
                mMqttClient.publish(getDataTopic_Publish(deviceId), new MqttMessage());
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause() {
        if (mMqttClient != null && mMqttClient.isConnected()) {
            try {
                // Paho rejects close() on a connected client, so it disconnects first.
                mMqttClient.disconnect();
                // A closed Paho client cannot reconnect, but the next startConnect builds a new
                // one in connectMqtt.
                mMqttClient.close();
                LogUtil.v(TAG, "mqtt.connect.onPause ::: 关闭连接");
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 发送mqtt 消息  间隔300毫秒
     *
     * @param s
     */
    public void sendMessege(final String s) {
        Log.d("sendValue", s);
        // For example, with an interval of 300 and a last accepted send at 1000, a call at 1200
        // gives a difference of 200 and is dropped. A call at 1300 gives 300 and passes.
        sendMessege(s, 300L);
    }

    public void sendMessegeRightNow(final String s) {
        Log.d("sendValue", s);
        // An interval of 0 passes whenever the clock has not moved backwards since the last
        // accepted send.
        sendMessege(s, 0);
    }

    public void sendMessegeRightNow(final String s, String[] strings) {
        Log.d("sendValue", s);
        sendMessege(s, 0, strings);
    }

    /**
     * @param s        发送的内容
     * @param interval 发送内容的时间间隔
     */
    public void sendMessege(final String s, long interval) {
        sendMessege(s, interval, null);
    }

    public void sendMessege(final String s, long interval, String[] strings) {
        // Units.getTime returns a string, so a non-numeric value would make parseLong throw
        // NumberFormatException.
        long mTime = Long.parseLong(Units.getTime());
        long time = mTime - mStartTime;
        if (time >= interval) {
            LogUtil.v(TAG, " 最近两次mqtt消息发送时间间隔 ===> " + time);
            checkPropertyBeforeSendMqttMessege(s, strings);
            // Updated only for sends that pass, so dropped attempts do not extend the wait.
            mStartTime = mTime;
        } else {
            LogUtil.v(TAG, "mqtt消息发送过于频繁,当前间隔时间为 ===> " + time);
        }
    }

    public void setReConnect(boolean reConnect) {
        this.reConnect = reConnect;
    }

    public boolean isReConnect() {
        return reConnect;
    }


}
