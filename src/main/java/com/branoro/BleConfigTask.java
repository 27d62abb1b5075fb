/*
 * Base class for BLE provisioning tasks that run a chain of steps on their own HandlerThread.
 * launchConfig checks the parameters and builds the MSDevice record. It then links the steps
 * returned by createSteps into a list numbered 1..n with their total, and posts the first one. A
 * step message sets currentStep, reports progress and calls onStepStart; a delayed timeout message
 * calls onStepTimeout. Subclasses advance with goToNextStep, which ends in onConfigComplete after
 * the last step, or fail through onConfigFailed or onConfigError; each ending calls release. Step
 * messages and posts are acted on only while connector is running or waiting.
 */
package com.branoro;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.model.MSBleScanInfo;

public abstract class BleConfigTask extends BaseConfigController {
    /**
     * Bound to the BLEConfigThread looper, so step callbacks run off the main thread.
     */
    public Handler handler;
    public Context appContext;
    public MSDevice device;
    public BleDevice bleDevice;
    /**
     * After launchConfig this is the head of the chain; from then on it is the step most recently
     * started.
     */
    public ChainedConfigStep currentStep;
    public MSDeviceBleConfigParams bleConfigParams;
    /**
     * Simple name of the concrete subclass, used as the log tag.
     */
    public String tag = this.getClass().getSimpleName();
    public MSBleInfoCallback infoCallback;
    public ReceiveCallback dataListener;
    /**
     * what 1 starts a step and what 3 times it out; other codes are ignored. Exceptions are caught
     * so a failing step does not end the handler thread. Returning true stops the Handler from
     * also calling handleMessage.
     */
    private boolean handleStepMessage(Message msg) {
        if (isRunning()) {
            try {
                int what = msg.what;
                ChainedConfigStep step = (ChainedConfigStep) msg.obj;
                if (step != null) {
                    // The step receives the device record built in launchConfig before it is
                    // reported or started.
                    step.setMSDevice(this.device);
                }
                switch (what) {
                    case 1:
                        SlkLogger.logInfo("Ble config step change " + step.getStepName().name());
                        this.currentStep = step;
                        reportProgress((MSDeviceConfigStep) step);
                        onStepStart(step);
                        break;

                    case 3:
                        onStepTimeout(step);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public BleConfigTask() {
        // The thread is started before its looper is requested, because getLooper returns null for
        // a thread that was never started.
        HandlerThread productBLEConfigThread =
                new HandlerThread("BLEConfigThread");
        productBLEConfigThread.start();
        // Starting idle lets launchConfig accept only the first launch.
        this.connector = ConfigState.STATE_IDLE;
        handler = new Handler(productBLEConfigThread.getLooper(),
                msg -> handleStepMessage(msg));
        this.infoCallback = new BleConfigCallback(this);
        dataListener =new BleDataForwarder(this);

    }
    @Override
    public final MSDeviceConfigParams buildParams() {
        return bleConfigParams;
    }
    @Override
    public void launchConfig(MSDeviceConfigParams connectNetworkParams,
                                MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback) {
        // Only an idle task launches. Later calls while running, or after stop, error or
        // completion, do nothing.
        if (ConfigState.STATE_IDLE.equals(connector)) {
            restartConfig(connectNetworkParams);
            SlkLogger.logInfo("Start ble configuration: " + connectNetworkParams.toString());
            // Scan info without a MAC throws instead of reporting through the callback.
            if (this.bleConfigParams.getMsBleScanInfo() == null || TextUtils.isEmpty(this.bleConfigParams.getMsBleScanInfo().getMac())) {
                throw new RuntimeException("MsBleScanInfo is error");
            }
            // A device that is not an MS device is reported through the callback, and connector
            // stays idle.
            if (!bleConfigParams.getMsBleScanInfo().isMSDevice()) {
                progressCallback.onError(new MSErrorMessage(CommonUtils.buildId(ErrorModule.CONFIG_NET, ErrorSource.SRC_SDK, 4147), "current device is not msdevice"));
                return;
            }
            // The random code array is built from BSSID and password only when a router password
            // is given.
            if (!TextUtils.isEmpty(this.bleConfigParams.getRouterPassword())) {
                this.bleConfigParams.setRandomCodeArray(RandomCodeGenerator.getInstance().createRandomArray(this.bleConfigParams.getRouterBSSID(),this.bleConfigParams.getRouterPassword()));
            }
            this.appContext = connectNetworkParams.getContext().getApplicationContext();
            this.device = new MSDevice();
            this.device.setMac(this.bleConfigParams.getMsBleScanInfo().getMac());
            this.device.setDeviceSSID(this.bleConfigParams.getMsBleScanInfo().getName());
            this.device.setDeviceType(this.bleConfigParams.getMsBleScanInfo().getDeviceType());
            this.device.setDeviceSubtype(this.bleConfigParams.getMsBleScanInfo().getDeviceSubType());
            this.device.setBleVersion(this.bleConfigParams.getMsBleScanInfo().getProVersion());
            // Set to running before any post, since postStepNow drops messages unless isRunning is
            // true.
            connector = ConfigState.STATE_RUNNING;
            this.progressCallback = progressCallback;
            int stepCount = 0;
            ChainedConfigStep[] steps = this.createSteps();
            // Links each step to its successor: for steps [A, B, C], currentStep becomes A, A.next
            // becomes B and B.next becomes C.
            for (int i = 0; i < steps.length; ++i) {
                if (i == 0) {
                    currentStep = steps[0];
                } else {
                    steps[i-1].next = steps[i];
                }
            }
            ChainedConfigStep   step =currentStep;
            int nextIndex;
            // Numbers the chain from 1: A gets 1, B gets 2, C gets 3, and stepCount ends at 3.
            for (stepCount = 0; step != null; stepCount = nextIndex) {
                nextIndex = stepCount + 1;
                step.step = nextIndex;
                step = step.next;
            }
            step=currentStep;
            // Every step gets the same total, 3 in the example above, for progress reporting.
            while (step != null) {
                step.total = stepCount;
                step = step.next;
            }
            this.postStepNow(1, currentStep);
        }
    }
    public abstract ChainedConfigStep[] createSteps();
    public abstract void onStart();
    public abstract void onStepStart(ChainedConfigStep step);
    public abstract void onStepTimeout(ChainedConfigStep step);

    @Override
    public void restartConfig(MSDeviceConfigParams connectNetworkParams) {
        if (connectNetworkParams instanceof  MSDeviceBleConfigParams) {
            this.bleConfigParams = (MSDeviceBleConfigParams)connectNetworkParams;
        }
    }
    public final boolean isRunning(){
        return connector == ConfigState.STATE_RUNNING|| connector == ConfigState.STATE_WAITING;

    }
    public void onConfigFailed(int errorCode, String errorMessage) {
        this.onConfigError(new MSErrorMessage(errorCode, errorMessage), false, true);
    }

    // Moves on to the next step if the given step (or any step, when null) is the current one;
    // completes the configuration once no step is left.
    public final void goToNextStep(MSConfigStepName stepName) {
        if (stepName != null) {
            MSDeviceConfigStep step = this.currentStep;
            // A call naming a step that is not current is a stale report and is dropped.
            if (step == null || stepName != step.getStepName()) {
                return;
            }
        }
        if (isRunning()) {
            ChainedConfigStep next = this.currentStep.next;
            if (next != null) {
                postStepNow(1, next);
                return;
            }
            // No step is left after the current one, so the whole configuration is complete.
            onConfigComplete();
        }
    }

    /**
     * With waitForResume the task moves to waiting and keeps its resources. Without it, it moves to
     * error and is released. The log line before the null check dereferences currentStep.
     */
    public synchronized void onConfigError(MSErrorMessage msErrorMessage, boolean waitForResume, boolean canRetry) {
        SlkLogger.logInfo("Device ble config step " + currentStep.getStepName() + " failed: " + msErrorMessage.toString());
        this.connector = waitForResume ? ConfigState.STATE_WAITING : ConfigState.STATE_ERROR;
        // The tracked value is "stepNull" when no step is current, otherwise the error code.
        EventDispatcher.INSTANCE.dispatch(new BundleHolder(1001, "LOGTRACKER",
                "transaction", "SLKNETCONFIG",
                "key", "APConfigError", "value", this.currentStep == null ?
                "stepNull" : Integer.toString(msErrorMessage.getErrorCode())));
        // The error reaches the progress callback through SdkErrorReportTask on the main handler.
        mainHandler.post(new SdkErrorReportTask(this, this.progressCallback, device, msErrorMessage));
        if (!waitForResume) {
            this.release();
        }
    }
    public synchronized void onConfigComplete() {
        SlkLogger.logInfo(tag,"Device ble config step complete ");
        EventDispatcher.INSTANCE.dispatch(new BundleHolder(1001, "LOGTRACKER",
                "transaction", "SLKNETCONFIG",
                "key", "BleConfigComplete", "value", this.device == null ? "deviceSSIDNull"
                        : this.device.getDeviceSSID()));

        EventDispatcher.INSTANCE.dispatch(new BundleHolder(1002, "LOGTRACKER",
                "transaction", "SLKNETCONFIG"));
        // The state leaves running before release, so any later post or queued step message is
        // ignored.
        connector = ConfigState.STATE_COMPLETE;
        // The device is reported before release, which clears progressCallback.
        this.reportDevice(this.device);
        this.release();
    }
    /**
     * Ends the task: the looper is quit, and no shown code resets connector to idle, so the task
     * is not relaunched.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
        // dataListener is nulled after removal, so a second release skips this block.
        if (this.bleDevice != null&&dataListener!=null) {
            bleDevice.listeners.remove(dataListener);
            dataListener=null;
        }
        // Disconnects before bleConfigParams is cleared, because disconnectDevice needs its scan
        // info.
        disconnectDevice();
        bleConfigParams = null;
        progressCallback = null;
    }
    public abstract void onBleData(int message,byte[] data);
    /**
     * Queues next as a step-start message for the handler thread; nothing is queued unless the
     * task is running.
     */
    public final void postStep(int message, ChainedConfigStep next) {
        if (isRunning()) {
            Message msg = handler.obtainMessage(1, next);
            handler.sendMessage(msg);
        }

    }
    public final void postStepNow(int message, ChainedConfigStep next) {
        if (isRunning()) {
            Message msg = handler.obtainMessage(1, next);
            handler.sendMessage(msg);
        }

    }

    /**
     * Fires onStepTimeout for the step 60 seconds later, unless cancelTimeout removes it first.
     */
    public final void postStepTimeout(int message, ChainedConfigStep next) {
        if (isRunning()) {
            Message msg = handler.obtainMessage(3, next);
            handler.sendMessageDelayed(msg, 60000L);
        }
    }
    /**
     * The connection result arrives later through infoCallback. If the manager already lists the
     * device by MAC, bleDevice is taken from it now; otherwise connectSuccess sets it.
     */
    public final void connectDevice() {
        BleConnectionManager.getInstance().connect(appContext,this.bleConfigParams.getMsBleScanInfo(),infoCallback);
        if (this.bleDevice == null) {
            MSBleScanInfo scanInfo = this.bleConfigParams.getMsBleScanInfo();
            this.bleDevice = (BleDevice) BleConnectionManager.getInstance().connectedDevices.get(scanInfo.getMac());
        }
    }
    public final void disconnectDevice() {
        // Without params there is no scan info to disconnect by, so only the local reference is
        // dropped.
        if (this.bleConfigParams != null) {
            BleConnectionManager.getInstance().disconnect(this.bleConfigParams.getMsBleScanInfo());
        }
        if (this.bleDevice != null) {
            SlkLogger.logDebug(this.tag,"disconnect device");
            this.bleDevice = null;
        }
    }
    public final void cancelTimeout() {
        // Removes every pending timeout message, not only the one for the current step.
        handler.removeMessages(3);
    }
    public final void sendData(byte opt, byte[] data) {
        if (this.bleDevice != null) {
            // Each write gets a new WriteDataCallback, which only logs the result.
            this.bleDevice.send(opt, data, new WriteDataCallback(this));
        } else {
            SlkLogger.logError(this.tag,"msBleDevice is null");
        }
    }
    /**
     * Casts each byte to char with sign extension: 0x41 gives 'A', and a negative byte such as
     * 0x80 gives U+FF80.
     */
    public static String bytesToString(byte[] data) {
        StringBuilder result = new StringBuilder("");
        for (byte byteChar : data) {
            result.append(Character.toString((char) byteChar));
        }

        return result.toString();
    }
    @Override
    public final void stopConfig() {
        // The stopped state is set before release, so pending posts and messages are dropped.
        connector = ConfigState.STATE_STOPPED;
        release();
    }

    @Override
    public void startConfig() {
    }
}
