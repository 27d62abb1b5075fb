/*
 * Pairs a Timer with the callback it will fire, so FakeProxy can cancel a property's pending
 * timer, or swap in a fresh Timer on re-delay while keeping the same callback.
 */
package com.belderix.mx_lib_mqtt.mqtt.fake;

import java.util.Timer;

public class DelayWrapper
{
    private Timer mTimer;
    private FakeProxy.TimerDelayCallBack timerDelayCallBack;

    public FakeProxy.TimerDelayCallBack getTimerDelayCallBack() {
        return timerDelayCallBack;
    }

    public Timer getmTimer() {
        return mTimer;
    }

    public DelayWrapper(Timer mTimer, FakeProxy.TimerDelayCallBack timerDelayCallBack)
    {
        this.mTimer = mTimer;
        this.timerDelayCallBack = timerDelayCallBack;
    }

    public void setTimerDelayCallBack(FakeProxy.TimerDelayCallBack timerDelayCallBack) {
        this.timerDelayCallBack = timerDelayCallBack;
    }

    public void setmTimer(Timer mTimer) {
        this.mTimer = mTimer;
    }
}
