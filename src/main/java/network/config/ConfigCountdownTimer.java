package network.config;

import android.os.CountDownTimer;

import com.belderix.qlink.MxQLinkManager;

/**
 * The QLink run's time limit: advances the progress each second and, when the time is up before
 * the device took the configuration, stops the run and reports the failure.
 */
public class ConfigCountdownTimer extends CountDownTimer {
    private final MxQLinkManager manager;

    public ConfigCountdownTimer(MxQLinkManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (manager.listener != null && manager.isLinking() && manager.maxRetryCount > 0) {
            manager.retryCount++;
            // Progress is the share of ticks used, capped at 100: 30 ticks of 60 gives 50.
            manager.reportProgress((int) Math.round(Math.min(manager.retryCount, manager.maxRetryCount) * 100.0 / manager.maxRetryCount));
        }
    }

    @Override
    public void onFinish() {
        // Nothing to report when the device already took the configuration or the run was stopped.
        if (manager.configSucceeded || !manager.isLinking()) {
            return;
        }
        // State is reset before the listener hears of the failure.
        manager.resetState();
        if (manager.listener != null) {
            manager.listener.onLinkFail();
        }
    }
}
