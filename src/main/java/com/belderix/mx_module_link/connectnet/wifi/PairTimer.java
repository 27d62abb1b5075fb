/*
 * Times a pairing attempt on Android's CountDownTimer. Each tick reports a rising count to the
 * listener. When time runs out, the timer reports a timeout and then disconnects the access point
 * through WifiConfigUtil.
 */
package com.belderix.mx_module_link.connectnet.wifi;

import android.os.CountDownTimer;

public class PairTimer extends CountDownTimer {

    private int count = 0;
    private final PairStatusListener statusListener;
    private WifiConfigUtil util;

    public PairTimer(WifiConfigUtil util, long millisInFuture, long countDownInterval, PairStatusListener statusListener) {
        super(millisInFuture, countDownInterval);
        this.statusListener = statusListener;
        this.util = util;
    }

    @Override
    public void onFinish() {
        // The listener is told of the timeout before the access point is dropped.
        statusListener.onPairTimeOut();
        util.disconnectAp();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Post-increment passes the old value, so the first tick reports 0. The count is never
        // reset, so restarting this timer continues from the last value.
        statusListener.onLinkProgress(count++);
    }
}
