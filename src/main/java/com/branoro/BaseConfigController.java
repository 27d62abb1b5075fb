/*
 * Abstract base for device network-configuration controllers. Subclasses supply the params and the
 * launch, start, stop and restart logic, while the base holds the shared progress callback and
 * connector state. Every report goes to the main thread: reportProgress, reportDevice and
 * reportLastError each wrap their arguments in a Runnable and post it to a Handler on the main
 * Looper. The constructor registers GlobalState with the context from GlobalConfig before it
 * creates that Handler.
 */
package com.branoro;

import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSDeviceConfigType;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;

import java.util.Map;

public abstract class BaseConfigController {

    /**
     * Both fields are volatile, so a write on one thread is seen by threads that read them later.
     */
    public volatile ConfigState connector;
    public volatile MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback;

    public MSDeviceConfigType configType;
    public Handler mainHandler;

    public ConfigState getConnector() {
        return connector;
    }

    public MSProgressCallback<MSDevice, MSDeviceConfigStep> getProgressCallback() {
        return progressCallback;
    }

    public final void reportLastError(String deviceSN, String errorName, UnusedHolder configResult, Map<String, Object> extraFields) {
        mainHandler.post(new LastErrorReportTask(this,deviceSN, errorName, configResult, extraFields));
    }

    public void reportProgress(MSDeviceConfigStep configStep) {
        // The callback is captured when the task is built, so clearing it afterwards does not
        // cancel an update already posted; reportLastError's task instead reads the callback only
        // when it runs.
        mainHandler.post(new ProgressUpdateTask(this,this.progressCallback,configStep));
    }

    public void reportDevice(MSDevice configDevice) {
        mainHandler.post(new DeviceReportTask(this,this.progressCallback,configDevice));
    }

    public void clearProgressCallback(MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        this.progressCallback = null;
    }

    public void onPrepare(MSDeviceConfigParams configParams) {

    }

    public BaseConfigController() {
        GlobalState.getInstance().register(GlobalConfig.getInstance().getContext());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public abstract MSDeviceConfigParams buildParams();

    public abstract void launchConfig(MSDeviceConfigParams configParams, MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback);

    public abstract void startConfig();

    public abstract void stopConfig();

    public abstract void restartConfig(MSDeviceConfigParams configParams);
}
