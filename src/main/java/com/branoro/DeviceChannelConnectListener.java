/*
 * Follows one attempt to open the device channel for the AP config task. Success stores the
 * connection on the task and completes the current step. Failure either schedules another attempt
 * after three seconds or, once no retry is left, installs a retry step callback and reports an
 * error. Every event is ignored once the connector is inactive.
 */
package com.branoro;

import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class DeviceChannelConnectListener
        implements DeviceConnection.ChannelListener {
    public final MSApConfigTask.ConfigMessageHandler listener;

    public DeviceChannelConnectListener(MSApConfigTask.ConfigMessageHandler o) {
        this.listener = o;

    }

    @Override
    public final void onClosed(DeviceConnection connection) {
        SlkLogger.logDebug("DeviceApConfigTask", "disconnected devicechannel=" + connection.targetHost);
    }

    @Override
    public final void onConnected(DeviceConnection connection) {
        if (listener.outer.connector.isActive()) {
            SlkLogger.logInfo("DeviceApConfigTask", "Connect device success!");
            // The connection is stored on the task before the step completes. The listener then
            // removes itself so it gets no further events from this connection.
            listener.outer.connection = connection;
            connection.listeners.remove(this);
            listener.outer.currentStep.complete();
        }
    }

    @Override
    public final void onError(DeviceConnection connection, int error) {
        if (this.listener.outer.connector.isActive()) {
            connection.listeners.remove(this);
            // A false result from consumeRetry ends retrying. The step callback is replaced by an
            // AlwaysReadyCheck carrying a RetryCallback on this listener, and only then is the
            // error raised with the true flag.
            if (!this.listener.outer.currentStep.consumeRetry()) {
                MSApConfigTask task = this.listener.outer;
                MSApConfigTask.ConfigStepCallback stepCallback = new AlwaysReadyCheck(task);
                stepCallback.callback = new RetryCallback(this);
                task.currentStep.stepCallback = stepCallback;
                // Error code -2 maps to 4038; any other code maps to 4039.
                if (-2 == error) {
                    SlkLogger.logError("DeviceApConfigTask", "Connect device exception!");
                    MSErrorMessage errorMessage = new MSErrorMessage(4038, "MSDevice connect exception!", null);
                    this.listener.outer.onStepError(errorMessage, true);
                } else {
                    SlkLogger.logError("DeviceApConfigTask", "Connect device failed!");
                    MSErrorMessage errorMessage = new MSErrorMessage(4039, "MSDevice connect failed!", null);
                    this.listener.outer.onStepError(errorMessage, true);
                }
            } else {
                SlkLogger.logWarn("DeviceApConfigTask", "Connect device failed,retry it!");
                // The next attempt runs as a RetryConfigTask on the task's handler after 3000 ms.
                this.listener.outer.handler.postDelayed(new RetryConfigTask(this), 3000L);
            }
        }
    }
}
