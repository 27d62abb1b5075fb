/*
 * Delays callbacks per property name using java.util.Timer, always posting the callback to the
 * Android main looper. propertyDelayToSend debounces sends, so only the last call within 600 ms
 * fires. propertyFakeToShow holds a display callback for 5000 ms if the property was sent less
 * than 5000 ms ago, and otherwise runs it at once. The constructor links this proxy into a
 * PropertyRecordMqttClient, whose recordSendTime calls reDelayTimer when a watched property is
 * sent again inside a pending show window. It reads send times from the client and writes into the
 * client's watched-key set.
 */
package com.belderix.mx_lib_mqtt.mqtt.fake;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FakeProxy
{
    private static final String TAG = FakeProxy.class.getSimpleName();
    /**
     * Debounce window for sends and hold time for delayed display, both in milliseconds.
     */
    public static final long DELAT_SEND_TIMER_LENGTH = 600;
    public static final long DELAT_SHOW_TIMER_LENGTH = 5000;
    private PropertyRecordMqttClient mPropertyRecordMqttClient;
    /**
     * Start time of each property's latest show delay; getPropertyWhenToDelay treats a missing
     * entry as 0, meaning no delay is pending.
     */
    private HashMap<String, Long> mTimerWhenDelayMap = new HashMap<>();
    /**
     * One wrapper per property, so a new schedule can cancel that property's previous timer before
     * replacing it.
     */
    private HashMap<String, DelayWrapper> delayShowTimer = new HashMap<>();
    private HashMap<String, DelayWrapper> delaySendTimer = new HashMap<>();

    /**
     * Writes into the client's live watched-key set; with no client this does nothing but still
     * returns this for chaining.
     */
    public FakeProxy addKey(String key)
    {
        if (mPropertyRecordMqttClient != null)
            mPropertyRecordMqttClient.getDelayProperties().add(key);
        return this;
    }

    public FakeProxy addKey(String[] keys)
    {
        if (mPropertyRecordMqttClient != null)
            mPropertyRecordMqttClient.getDelayProperties().addAll(Arrays.asList(keys));
        return this;
    }


    /**
     * 通过外界将propertyRecordMqttClient传递进来，有了PropertyRecordMqttClient就可以实现相关的mqtt消息发送
     * 并且可以通过PropertyRecordMqttClient类中的相关方法操作fakeProxy
     *
     * @param myMqttClient
     */

    public FakeProxy(PropertyRecordMqttClient myMqttClient)
    {
        this.mPropertyRecordMqttClient = myMqttClient;
        if (mPropertyRecordMqttClient == null)
        {
            Log.d(TAG, "the propertyRecordMqttClient is null,so we can not link it with fakeProxy");
            return;
        }
        // The back-link lets the client's recordSendTime reach reDelayTimer on this proxy.
        mPropertyRecordMqttClient.setmMyFakeProxy(this);
    }


    /**
     * @param list 监听的条件字段，当有需要监听的字段传入MQTT消息发送中时，进行延时
     * @return
     */
    public FakeProxy addKeys(List<String> list)
    {
        if (mPropertyRecordMqttClient != null)
            mPropertyRecordMqttClient.getDelayProperties().addAll(list);
        return this;
    }

    /**
     * 0  代表立即显示
     * 其他代表延时显示的具体时间点
     *
     * @param property
     * @return
     */
    public long getPropertyWhenToDelay(String property)
    {
        return mTimerWhenDelayMap.get(property) == null ? 0 : mTimerWhenDelayMap.get(property);
    }

    /**
     * @param property
     * @param timerDelayCallBack 判断到延时后进行延时传入，当延时结束后，进行callback回调
     */
    public void propertyDelayToSend(String property, TimerDelayCallBack timerDelayCallBack)
    {
        // The previous wrapper is read before the new timer is created, so the pending send for
        // this property can be cancelled.
        DelayWrapper wrapper = delaySendTimer.get(property);
        long lastSendTime = 0;

        if (mPropertyRecordMqttClient != null)
        {
            Long sendTime = mPropertyRecordMqttClient.getPropertySendTime(property);

            lastSendTime = sendTime == null ? 0 : sendTime;
        }

        long delaySendTime = System.currentTimeMillis();

        Log.d(TAG, "delaySendTime inteval:" + (delaySendTime - lastSendTime));

        // Cancelling the earlier timer makes this a debounce: calls at t=0 and t=400 give a single
        // onTick at about t=1000.
        if (wrapper != null)
        {
            wrapper.getmTimer().cancel();
        }

        Timer timer = new Timer();

        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // The Timer runs on its own background thread, so the callback is posted to the
                // main looper for UI-safe execution.
                Handler handle = new Handler(Looper.getMainLooper());

                handle.post(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        timerDelayCallBack.onTick();
                    }
                });

            }
        }, DELAT_SEND_TIMER_LENGTH);

        DelayWrapper wrapper1 = new DelayWrapper(timer, timerDelayCallBack);

        // Replaces the stored wrapper, so the next call cancels this timer rather than one that
        // has already been cancelled.
        delaySendTimer.put(property, wrapper1);
    }

    /**
     * @param property
     * @param timerDelayCallBack 请在回调中去实现您的UI操作，并且在正式场景中请在onDestroy before中去取消循环计时
     */
    public synchronized void propertyFakeToShow(String property, TimerDelayCallBack timerDelayCallBack)
    {
        DelayWrapper wrapper = delayShowTimer.get(property);

        long lastSendTime = 0;

        if (mPropertyRecordMqttClient != null)
        {
            Long sendTime = mPropertyRecordMqttClient.getPropertySendTime(property);

            lastSendTime = sendTime == null ? 0 : sendTime;
        }

        long delaySendTime = System.currentTimeMillis();

        // Example: last send at 10000 and now 13000 gives 3000, below 5000, so onTick runs at
        // about 18000; with no client or no recorded send, lastSendTime is 0 and the callback runs
        // at once.
        if (delaySendTime - lastSendTime < DELAT_SHOW_TIMER_LENGTH)
        {
            if (wrapper != null)
            {
                wrapper.getmTimer().cancel();
            }

            Timer timer = new Timer();

            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    Handler handle = new Handler(Looper.getMainLooper());

                    handle.post(new TimerTask()
                    {
                        @Override
                        public void run()
                        {
                            timerDelayCallBack.onTick();
                        }
                    });

                }
            }, DELAT_SHOW_TIMER_LENGTH);

            DelayWrapper wrapper1 = new DelayWrapper(timer, timerDelayCallBack);

            delayShowTimer.put(property, wrapper1);

            // Recording the start lets the client's checkDelayOrNot tell whether a new send falls
            // inside this 5000 ms window.
            mTimerWhenDelayMap.put(property, delaySendTime);
        } else
        {
            // A pending delayed callback for this property is dropped, and only the new callback
            // runs immediately on the calling thread.
            if (wrapper != null)
            {
                wrapper.getmTimer().cancel();
            }
            timerDelayCallBack.onTick();
        }
    }


    /**
     * @param property 如果延时要显示的那一项，还未显示出来，则可以重置显示时间
     */
    public synchronized void reDelayTimer(String property)
    {
        // Only a property already held by propertyFakeToShow can be re-delayed; otherwise nothing
        // is rescheduled.
        DelayWrapper delayWrapper = delayShowTimer.get(property);

        if (delayWrapper == null)
        {
            Log.d(TAG, "delayWrapper is null,reDelay action will stop");
            return;
        }

        Log.d(TAG, "detecte the next property sending in 5000s,so we will" +
                "redelay the pre property timer in case of callback is not cancel");

        Timer timer = delayWrapper.getmTimer();

        if (timer != null)
            timer.cancel();

        // A cancelled Timer cannot schedule again, so a new one is created and stored back into
        // the same wrapper.
        timer = new Timer();

        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // The callback is read from the wrapper when the timer fires, so a callback set
                // later through setTimerDelayCallBack is the one used.
                TimerDelayCallBack timerDelayCallBack = delayWrapper.getTimerDelayCallBack();
                if (timerDelayCallBack != null)
                {
                    Handler handle = new Handler(Looper.getMainLooper());

                    handle.post(new TimerTask()
                    {
                        @Override
                        public void run()
                        {
                            timerDelayCallBack.onTick();
                        }
                    });
                }
            }
        }, DELAT_SHOW_TIMER_LENGTH);

        delayWrapper.setmTimer(timer);

        delayShowTimer.put(property, delayWrapper);

        // Restarting the window start means each further send inside 5000 ms pushes the display
        // back another 5000 ms.
        mTimerWhenDelayMap.put(property, System.currentTimeMillis());
    }


    public interface TimerDelayCallBack
    {
        void onTick();
    }

}
