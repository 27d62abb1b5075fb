/*
 * Runs a three-step Wi-Fi provisioning sequence on its own handler thread: join the router, send
 * the network credentials by multicast, then search the LAN for the device that joined.
 * launchConfig builds a linked chain of ConfigStepNode objects and posts the first one as message
 * 1; ConfigMessageHandler runs that step, and a finished step calls advance, which posts the next
 * node or, after the last one, marks the task complete and releases it. Failures go through
 * reportError, which either parks the task in a waiting state that startConfig resumes with
 * message 2 or ends it. Progress, errors and completion reach the caller through notifier
 * Runnables posted to mainHandler.
 */
package com.branoro;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.kl.DeviceKLConfigParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

/**
 * The inherited connector field holds the ConfigState: launchConfig moves IDLE to RUNNING,
 * reportError sets WAITING or ERROR, startConfig moves WAITING back to RUNNING, advance sets
 * COMPLETE after the last step and stopConfig sets STOPPED.
 */
public class KlConfigTask extends BaseConfigController {

    /**
     * Application context taken from the params in launchConfig and handed to the AP scan task.
     */
    public Context appContext;
    /**
     * All step work runs on the "ConfigThread" looper; message 1 carries the step node to run and
     * message 2 resumes a waiting task.
     */
    public Handler configHandler;
    public DeviceKLConfigParams klConfigParams;
    public WifiBroadcastSender multicastSender;
    public DeviceApConfigSender routerConnector;
    public MSDevice device;
    /**
     * Created only when the FIND_DEVICE_IN_ROUTER step runs, so it stays null until then and
     * release has to check it.
     */
    public ScanTask connectionManager;
    /**
     * Volatile so that the node written on the config thread is visible to readers on other
     * threads.
     */
    public volatile ConfigStepNode currentStep;

    public KlConfigTask() {
        // Each instance starts its own thread on construction; it ends only when release quits the
        // looper.
        HandlerThread handlerThread = new HandlerThread("ConfigThread");
        handlerThread.start();
        configHandler = new Handler(handlerThread.getLooper(), new ConfigMessageHandler());
        multicastSender = new WifiBroadcastSender();
        super.connector = ConfigState.STATE_IDLE;
        // Shared Wi-Fi connector from GlobalState; release calls restore on it.
        routerConnector = GlobalState.getInstance().getDeviceApConfigSender();
    }

    @Override
    public final MSDeviceConfigParams buildParams() {
        return klConfigParams;
    }

    @Override
    public final synchronized void launchConfig(MSDeviceConfigParams params, MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        if (ConfigState.STATE_IDLE != connector)
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        SlkLogger.logInfo("Start KL configuration: " + params.toString());
        appContext = params.getContext().getApplicationContext();
        // Only DeviceKLConfigParams are stored; other params types leave klConfigParams unchanged.
        if (params instanceof DeviceKLConfigParams) klConfigParams = (DeviceKLConfigParams) params;
        // A random code is computed up front only when a router password is given; the
        // SEND_MSC_BROADCAST step computes it again with the BSSID known at that point.
        if (!TextUtils.isEmpty(klConfigParams.routerPassword))
            klConfigParams.setRandomCodeArray(RandomCodeGenerator.getInstance().createRandomArray(klConfigParams.routerBSSID, klConfigParams.routerPassword));
        device = new MSDevice();
        device.setDeviceSSID(klConfigParams.deviceSSID);
        progressCallback = callback;
        super.connector = ConfigState.STATE_RUNNING;
        // Builds the chain CONNECT_ROUTER, SEND_MSC_BROADCAST, FIND_DEVICE_IN_ROUTER; every node
        // starts with a retryCount of 0.
        currentStep = new ConfigStepNode(MSConfigStepName.CONNECT_ROUTER, 0);
        ConfigStepNode step2 = new ConfigStepNode(MSConfigStepName.SEND_MSC_BROADCAST, 0);
        ConfigStepNode step3 = new ConfigStepNode(MSConfigStepName.FIND_DEVICE_IN_ROUTER, 0);
        currentStep.nextStep = step2;
        step2.nextStep = step3;
        ConfigStepNode first = currentStep;
        ConfigStepNode next = currentStep;
        // The first loop numbers the nodes 1, 2, 3 and leaves count at 3; the second loop writes
        // that total into every node, so a node added to the chain gets correct step and total
        // values without other changes.
        int count = 0;
        do {
            count++;
            next.step = count;
            next = next.nextStep;
        } while (null != next);
        do {
            first.total = count;
            first = first.nextStep;
        } while (null != first);
        // The first step is posted to the config thread, so launchConfig returns before any step
        // runs.
        Message startMessage = configHandler.obtainMessage(1, currentStep);
        configHandler.sendMessage(startMessage);
    }

    @Override
    public final synchronized void stopConfig() {
        SlkLogger.logInfo("Stop KL configuration!");
        super.connector = ConfigState.STATE_STOPPED;
        release();
    }

    @Override
    public final void restartConfig(MSDeviceConfigParams params) {
        if (params instanceof DeviceKLConfigParams) klConfigParams = (DeviceKLConfigParams) params;
    }

    @Override
    public final synchronized void startConfig() {
        if (ConfigState.STATE_WAITING != connector)
            throw new IllegalStateException("MSDevice kl config is not waiting,can not resume it!");
        SlkLogger.logInfo("Resume KL configuration!");
        super.connector = ConfigState.STATE_RUNNING;
        configHandler.sendEmptyMessage(2);
    }

    /**
     * Reached from stopConfig, from a final reportError and from the completion in advance. It
     * stops the multicast, restores the Wi-Fi connection, stops both searches and then shuts the
     * config thread.
     */
    public final void release() {
        if (null != multicastSender) {
            SlkLogger.logInfo("Stop send multicast ");
            // cancel(true) interrupts the multicast send if it is running.
            if (null != multicastSender.sendTask && null != multicastSender.sendTask.future)
                multicastSender.sendTask.future.cancel(true);
            multicastSender.sendTask = null;
        }
        if (null != routerConnector) routerConnector.restore();
        if (null != connectionManager) {
            connectionManager.running = false;
            // Under the scan task's lock the callback and filter are cleared before stop, so
            // stopped searches no longer reach this task.
            synchronized (connectionManager.lock) {
                if (null != connectionManager.apTask) {
                    connectionManager.apTask.callback = null;
                    connectionManager.apTask.filter = null;
                    connectionManager.apTask.stop();
                }
                if (null != connectionManager.udpSearch) {
                    connectionManager.udpSearch.callback = null;
                    connectionManager.udpSearch.errorListener = null;
                    connectionManager.udpSearch.stop();
                }
                connectionManager.apTask = null;
                connectionManager.udpSearch = null;
            }
        }
        if (null != configHandler) {
            configHandler.removeMessages(1);
            configHandler.removeMessages(2);
            // Quitting the looper ends the config thread, so no later message is processed and the
            // task cannot run again.
            configHandler.getLooper().quit();
        }
        // Notifiers that were already posted hold the callback they captured earlier, so the final
        // error or completion is still delivered.
        progressCallback = null;
    }

    /**
     * Static, but it locks the task, which is the same monitor used by launchConfig, stopConfig,
     * startConfig and advance. wait=true leaves the task WAITING with its resources intact for
     * startConfig; wait=false sets ERROR and releases.
     */
    public static void reportError(KlConfigTask task, MSErrorMessage message, boolean wait) {
        synchronized (task) {
            SlkLogger.logInfo("Device kl config step " + task.currentStep.getStepName() + "failed: " + message.toString());
            task.connector = wait ? ConfigState.STATE_WAITING : ConfigState.STATE_ERROR;
            MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback = task.progressCallback;
            // The callback is read into a local variable before release clears the field, so the
            // ErrorNotifier still has it.
            task.mainHandler.post(new ErrorNotifier(task, progressCallback, message));
            if (!wait) task.release();
        }
    }

    /**
     * Decides whether a LAN scan result is the device this task configured, choosing the rule by
     * the result's UDP version; an unknown version never matches.
     */
    public final class ScanResultFilter implements DeviceScanTask.ScanFilter2 {
        public KlConfigTask task;

        {
            task = KlConfigTask.this;
        }

        @Override
        public boolean accept(MSDeviceScanResult result) {
            // Version 0 matches only on the device SSID, ignoring case; if either SSID is empty it
            // is no match.
            switch (result.getUdpVersion()) {
                case 0:
                    SlkLogger.logDebug("Find first generation device in LAN");
                    if (TextUtils.isEmpty(task.klConfigParams.deviceSSID)
                            || TextUtils.isEmpty(result.getDeviceSSID())) return false;
                    else {
                        SlkLogger.logInfo("User device SSID: " + task.klConfigParams.deviceSSID + " scan device type: " + result.getDeviceSSID());
                        return task.klConfigParams.deviceSSID.equalsIgnoreCase(result.getDeviceSSID());
                    }

                case 2:
                case 3:
                    SlkLogger.logDebug("Find third generation device in LAN");
                    String randomStr = task.klConfigParams.randomCodeStr;
                    String s = result.getRandomCode();
                    if (!TextUtils.isEmpty(task.klConfigParams.deviceSSID)) {
                        // A user SSID ending in "xxxx" in any case, such as "net_ac_XXXX", is
                        // treated as a pattern and falls through to the type-and-code check below;
                        // any other SSID must match exactly, ignoring case.
                        if (!task.klConfigParams.deviceSSID.toLowerCase().endsWith("xxxx")) {
                            SlkLogger.logInfo("User device SSID: " + task.klConfigParams.deviceSSID + " scan device type: " + result.getDeviceSSID());
                            return task.klConfigParams.deviceSSID.equalsIgnoreCase(result.getDeviceSSID());
                        }
                    } else {
                        // With no user SSID, only the full random codes are compared.
                        if (!TextUtils.isEmpty(randomStr) && !TextUtils.isEmpty(s)) {
                            SlkLogger.logInfo("User random str: " + randomStr + " scan random str: " + s);
                            return randomStr.equalsIgnoreCase(result.getRandomCode());
                        } else return false;
                    }
                    if (!TextUtils.isEmpty(randomStr) && !TextUtils.isEmpty(s)) {
                        String userDeviceType = BaseHttpRequest.deviceTypeOf(task.klConfigParams.deviceSSID);
                        String scanDeviceType = BaseHttpRequest.deviceTypeOf(result.getDeviceSSID());
                        SlkLogger.logInfo("User device type: " + userDeviceType + " scan device type: " + scanDeviceType);
                        // When no type can be derived from the user SSID, the code alone decides;
                        // otherwise both the derived types and the codes must match.
                        if (TextUtils.isEmpty(userDeviceType)) {
                            return randomStr.equalsIgnoreCase(result.getRandomCode());

                        } else {
                            SlkLogger.logInfo("User random str: " + randomStr + " scan random str: " + s);
                            boolean typeMatches = userDeviceType.equalsIgnoreCase(scanDeviceType);
                            boolean codeMatches = result.getRandomCode().equalsIgnoreCase(randomStr);
                            return typeMatches && codeMatches;
                        }
                    } else return false;

                // Version 1 follows the same rules as versions 2 and 3, but compares only the
                // first four characters of the random codes, so "ab12…" matches "AB12…".
                case 1:
                    SlkLogger.logInfo("Find second generation device in LAN");
                    String randomStr2 = task.klConfigParams.randomCodeStr;
                    String s2 = result.getRandomCode();
                    if (!TextUtils.isEmpty(task.klConfigParams.deviceSSID)) {
                        if (!task.klConfigParams.deviceSSID.toLowerCase().endsWith("xxxx")) {
                            SlkLogger.logInfo("User device SSID: " + task.klConfigParams.deviceSSID + " scan device type: " + result.getDeviceSSID());
                            return task.klConfigParams.deviceSSID.equalsIgnoreCase(result.getDeviceSSID());
                        }
                    } else {
                        if (!TextUtils.isEmpty(randomStr2) && !TextUtils.isEmpty(s2)) {
                            SlkLogger.logInfo("User random str: " + randomStr2 + " scan random str: " + s2);
                            return randomStr2.substring(0, 4).equalsIgnoreCase(result.getRandomCode().substring(0, 4));
                        } else return false;
                    }
                    if (!TextUtils.isEmpty(randomStr2) && !TextUtils.isEmpty(s2)) {
                        String userDeviceType = BaseHttpRequest.deviceTypeOf(task.klConfigParams.deviceSSID);
                        String scanDeviceType = BaseHttpRequest.deviceTypeOf(result.getDeviceSSID());
                        SlkLogger.logInfo("User device type: " + userDeviceType + " scan device type: " + scanDeviceType);
                        if (TextUtils.isEmpty(userDeviceType)) {
                            return randomStr2.substring(0, 4).equalsIgnoreCase(result.getRandomCode().substring(0, 4));
                        } else {
                            SlkLogger.logInfo("User random str: " + randomStr2 + " scan random str: " + s2);
                            boolean typeMatches = userDeviceType.equalsIgnoreCase(scanDeviceType);
                            boolean codeMatches = !TextUtils.isEmpty(randomStr2) && randomStr2.substring(0, 4).equalsIgnoreCase(s2.substring(0, 4));
                            return typeMatches && codeMatches;
                        }
                    } else return false;

                default:
                    return false;
            }
        }
    }

    /**
     * Runs steps on the config thread; owner is the enclosing task, whose monitor guards state
     * changes.
     */
    public final class ConfigMessageHandler implements Handler.Callback {

        public final KlConfigTask owner;

        public ConfigMessageHandler() {
            owner = KlConfigTask.this;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // A task that is not active ignores every message, including steps still queued after
            // a stop.
            if (!connector.isActive())
                return false;
            switch (msg.what) {
                case 1:
                    // currentStep is taken from the message, so it always names the step being
                    // run, which the scan callbacks and reportError read.
                    currentStep = (ConfigStepNode) msg.obj;
                    synchronized (owner) {
                        ConfigStepNode step = currentStep;
                        SlkLogger.logInfo("Device kl config step update: " + step.getStepName());
                        MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback = owner.progressCallback;
                        // Progress is posted under the task's lock so that the callback read here
                        // is consistent with release, which clears it.
                        owner.mainHandler.post(new ProgressNotifier(owner, progressCallback, step));
                    }
                    switch (currentStep.getStepName()) {
                        case CONNECT_ROUTER:
                            String bssid;
                            // The router security string must be non-empty and must not contain
                            // "eap" in any case; for example "[WPA2-EAP-CCMP]" contains "eap" and
                            // ends the task with error 4045.
                            if (!TextUtils.isEmpty(klConfigParams.routerSecurityParams) && !klConfigParams.routerSecurityParams.toLowerCase().contains("eap")) {
                                routerConnector.connectingDeviceAp = false;
                                int connRslt = routerConnector.connectWifi(klConfigParams.routerSSID,
                                        klConfigParams.routerBSSID,
                                        klConfigParams.routerSecurityParams,
                                        klConfigParams.routerPassword,
                                        false,
                                        null);
                                // The state is checked again after connectWifi returns, so a task
                                // stopped during the attempt drops the result instead of reporting
                                // or advancing.
                                if (!connector.isActive())
                                    return true;
                                String wifiSSid;
                                switch (connRslt) {
                                    case 0:
                                        WifiInfo wifiInfo = routerConnector.getConnectionInfo();
                                        // On success the BSSID of the live connection replaces the
                                        // configured one, so the random code computed in the next
                                        // step uses the real BSSID.
                                        bssid = wifiInfo != null ? wifiInfo.getBSSID() : null;
                                        if (!TextUtils.isEmpty(bssid))
                                            klConfigParams.routerBSSID = bssid;
                                        break;
                                    default:
                                        wifiSSid = klConfigParams.routerSSID;
                                        bssid = -3 == connRslt ? "Router password wrong" : (-2 == connRslt ? "Router password wrong" : "Router connect failed");
                                        // Result codes map to errors this way: -3 gives 4046, -2
                                        // gives 4047 and any other non-zero value gives 4048.
                                        int code = -3 == connRslt ? 4046 : (-2 == connRslt ? 4047 : 4048);
                                        // A wrong password (-3) ends the task, other failures wait for a resume
                                        boolean wait = -3 != connRslt;
                                        MSErrorMessage message = new MSErrorMessage(code, bssid, null);
                                        reportError(owner, message, wait);
                                        return true;
                                }
                                // Posts SEND_MSC_BROADCAST as the next message.
                                currentStep.advance();
                                break;
                            } else {
                                SlkLogger.logWarn("Router security type unsupported: " + klConfigParams.routerSecurityParams);
                                String content = "Router security type unsupported";
                                MSErrorMessage message = new MSErrorMessage(4045, content, null);
                                reportError(owner, message, false);
                                return true;
                            }
                        case SEND_MSC_BROADCAST:
                            try {
                                // The random code is computed again here from the BSSID that is
                                // current after CONNECT_ROUTER; the resulting randomCodeStr is
                                // what the scan filter and the UDP search compare against.
                                klConfigParams.setRandomCodeArray(RandomCodeGenerator.getInstance().createRandomArray(klConfigParams.routerBSSID, klConfigParams.routerPassword));
                                multicastSender.startSending(klConfigParams.routerSSID, klConfigParams.routerPassword, klConfigParams.randomCodeArray);
                                currentStep.advance();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                MSErrorMessage message = new MSErrorMessage(4049, ex.getMessage(), ex);
                                reportError(owner, message, false);
                            }
                            break;
                        case FIND_DEVICE_IN_ROUTER:
                            KlConfigTask outer = KlConfigTask.this;
                            // A fresh scan task is built each time this step runs; its AP and UDP
                            // parts are configured only when they exist.
                            connectionManager = new ScanTask();
                            if (null != connectionManager.apTask)
                                connectionManager.apTask.context = appContext;
                            String deviceSN = device.getDeviceSN();
                            if (null != connectionManager.udpSearch)
                                connectionManager.udpSearch.deviceSn = deviceSN;
                            if (null != connectionManager.udpSearch)
                                connectionManager.udpSearch.randomCode = klConfigParams.randomCodeStr;
                            // Both searches time out after 90000 ms, that is 90 seconds.
                            if (null != connectionManager.apTask)
                                connectionManager.apTask.timeoutMs = 90000;
                            if (null != connectionManager.udpSearch)
                                connectionManager.udpSearch.timeoutMs = 90000;
                            ScanResultFilter filter = outer.new ScanResultFilter();
                            if (null != connectionManager.apTask)
                                connectionManager.apTask.filter = filter;
                            connectionManager.running = true;
                            if (null != connectionManager.apTask)
                                connectionManager.apTask.running = true;
                            // The callback advances the task on a found device, or spends the
                            // retry budget on an error.
                            connectionManager.callback = new ScanDataCallback(this);
                            // run() is called directly, so the search executes on the config
                            // thread, which stays busy until it returns.
                            connectionManager.run();
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    if (connector.isActive()) {
                        // Advancing from the stored node skips the step that failed; the state is
                        // checked again before it.
                        currentStep.advance();
                    }
                    break;
            }
            return true;
        }

    }

    /**
     * One link in the step chain. step and total are set by launchConfig, and device is the task's
     * MSDevice at the time the node is built.
     */
    public final class ConfigStepNode extends MSDeviceConfigStep {
        public KlConfigTask owner;
        public ConfigStepNode nextStep;
        /**
         * Spent by ScanDataCallback.onError; the search step fails for good once it goes below
         * zero.
         */
        public int retryCount;

        public ConfigStepNode(MSConfigStepName stepName, int count) {
            super(0, 0, stepName);
            owner = KlConfigTask.this;
            retryCount = count;
            device = KlConfigTask.this.device;
        }

        /**
         * Runs under the task's lock so that a completion cannot interleave with stopConfig or
         * reportError.
         */
        public final void advance() {
            synchronized (owner) {
                ConfigStepNode step = nextStep;
                // Having no next node means the last step finished: the task becomes COMPLETE,
                // completion is posted with the callback read before release and then the task is
                // released.
                if (null == step) {
                    synchronized (owner) {
                        SlkLogger.logInfo("Device kl config step complete ");
                        owner.connector = ConfigState.STATE_COMPLETE;
                        MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback = owner.progressCallback;
                        owner.mainHandler.post(new CompleteNotifier(owner, progressCallback));
                        owner.release();
                    }
                } else {
                    // Otherwise the next node is posted as message 1, so the next step runs on the
                    // config thread after the current message returns.
                    Message msg = owner.configHandler.obtainMessage(1, step);
                    owner.configHandler.sendMessage(msg);
                }
            }
        }
    }
}
