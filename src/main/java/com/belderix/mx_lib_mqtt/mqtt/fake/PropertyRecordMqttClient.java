/*
 * Base for an MQTT client that timestamps each watched property it sends and routes messages
 * through a linked FakeProxy. checkPropertyBeforeSendMqttMessege records send times, which can
 * re-delay pending show timers. It then either sends at once or debounces the send through
 * FakeProxy. Subclasses do the real sending by overriding sendMqttMessage(Map), which is empty
 * here. A FakeProxy must be built with this client before a watched key reaches the delayed path.
 */
package com.belderix.mx_lib_mqtt.mqtt.fake;

import androidx.annotation.CallSuper;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PropertyRecordMqttClient
{
    private FakeProxy mMyFakeProxy;
    /**
     * Last send time in milliseconds per watched property; FakeProxy reads it to decide whether to
     * hold a display.
     */
    private HashMap<String, Long> sendTimeRecord = new HashMap<>();
    /**
     * Watched keys, shared by reference with FakeProxy.addKey through getDelayProperties.
     */
    private Set<String> delayProperties = new HashSet<>();

    public PropertyRecordMqttClient()
    {
    }

    /**
     * 加入需要延时监控的字段
     *
     * @param key
     * @return
     */
    public PropertyRecordMqttClient addKey(String key)
    {
        delayProperties.add(key);
        return this;
    }

    public PropertyRecordMqttClient addKeys(List<String> list)
    {
        delayProperties.addAll(list);
        return this;
    }


    /**
     * @param data
     * @param property 属于监控的字段，属于其中之一即可，如果content属于多字段，这里最好传空
     */
    public void checkPropertyBeforeSendMqttMessege(String data, String[] property)
    {
        final String content = data;
        Map<String, Object> dataMap = new HashMap<>();
        // When property names are given, the map holds only those names with empty values and
        // serves for key lookup alone; otherwise the data is parsed as a JSON object.
        if (property != null)
        {
            for (String s : property)
                dataMap.put(s, "");
        } else
        {
            dataMap = (Map<String, Object>) JSON.parse(data);
        }
        // Times are recorded before the delay check, so FakeProxy sees this send when deciding to
        // re-delay.
        recordSendTime(dataMap);
        String key = findDelayProperty(dataMap);
        if (key == null)
        {
            sendMqttMessage(data);
        } else
        {
            // Only the first matching watched key debounces the message; the captured string is
            // parsed again when the timer fires.
            mMyFakeProxy.propertyDelayToSend(key, new FakeProxy.TimerDelayCallBack()
            {
                @Override
                public void onTick()
                {
                    sendMqttMessage(content);
                }
            });
        }
    }

    public boolean checkDelayPropertySendTimeIn(long interval, Map<String, Object> data)
    {
        String property = findDelayProperty(data);

        if (property != null)
        {
            Long now = System.currentTimeMillis();

            // A property never sent counts as time 0, so realistic intervals return false;
            // example: interval 5000, last 10000, now 13000 gives 3000 and true.
            Long last = sendTimeRecord.get(property) == null ? 0 : sendTimeRecord.get(property);

            if (now - last <= interval)
                return true;

            else return false;
        }
        return false;
    }

    public boolean checkDelayPropertySendTimeIn(long interval, String data)
    {
        Map<String, Object> dataMap = (Map<String, Object>) JSON.parse(data);

        return checkDelayPropertySendTimeIn(interval, dataMap);
    }

    public String findDelayProperty(Map<String, Object> data)
    {
        // HashSet iteration order decides which key wins when several watched keys are present.
        for (String key : delayProperties)
        {
            if (data.containsKey(key))
                return key;
        }
        return null;
    }


    /**
     * @param dataMap 对发送的MQTT消息进行拦截操作
     */

    @CallSuper
    public void sendMqttMessage(Map<String, Object> dataMap)
    {

    }

    @CallSuper
    public void sendMqttMessage(String content)
    {
        // Parses JSON and hands the map to the overload that subclasses override.
        Map<String, Object> dataMap = (Map<String, Object>) JSON.parse(content);
        sendMqttMessage(dataMap);
    }

    public void recordSendTime(Map<String, Object> data)
    {
        for (String key : delayProperties)
        {
            if (!data.containsKey(key))
                continue;
            Long now = System.currentTimeMillis();

            sendTimeRecord.put(key, now);

            // Each watched key present in the data is stamped with the current time and checked
            // against its show window.
            checkDelayOrNot(now, key);
        }
    }

    private void checkDelayOrNot(Long now, String key)
    {
        if (mMyFakeProxy != null)
        {
            long when = mMyFakeProxy.getPropertyWhenToDelay(key);

            Long delta = now - when;

            // Example: window started at 20000 and this send at 22000 gives 2000 below 5000, so
            // the show timer restarts; when no window was ever started the stored start is 0 and
            // the delta is the full clock value.
            if (delta < FakeProxy.DELAT_SHOW_TIMER_LENGTH)
            {
                mMyFakeProxy.reDelayTimer(key);
            }
        }
    }


    public Set<String> getDelayProperties()
    {
        return delayProperties;
    }

    public Long getPropertySendTime(String property)
    {
        return sendTimeRecord.get(property);
    }

    public FakeProxy getmMyFakeProxy()
    {
        return mMyFakeProxy;
    }

    public void setmMyFakeProxy(FakeProxy mMyFakeProxy)
    {
        this.mMyFakeProxy = mMyFakeProxy;
    }
}
