/*
 * Public entry point for device configuration, working on the shared adapter singleton. It starts
 * a run directly or after fetching missing credentials, restarts, resumes or stops the adapter's
 * task, reports whether that task is stopped or waiting, and maps a scanned QR code to a type.
 * Most methods lock the adapter, the same lock that startConfig and the task callbacks use, so
 * their checks of the task see a consistent state.
 */
package com.branoro.iot.msmart.config;

import android.text.TextUtils;

import com.branoro.ByteUtils;
import com.branoro.CallbackForwarder;
import com.branoro.ConfigRestarter;
import com.branoro.ConfigState;
import com.branoro.PrivateKeyFetchStep;
import com.branoro.GlobalConfig;
import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.HashMap;

/**
 * Entrance controller of device configuration process.
 *
 */
public class MSDeviceConfigManager {
    public MSDeviceConfigAdapter adapter = null;
    public static MSDeviceConfigManager instance = null;

    public MSDeviceConfigManager() {
        adapter = MSDeviceConfigAdapter.getInstance();
    }

    /**
     * get instance
     *
     * @return Instance of current class.
     */
    public static MSDeviceConfigManager getInstance() {
        if (instance == null) {
            instance = new MSDeviceConfigManager();
        }
        return instance;
    }

    /**
     * @see com.branoro.iot.msmart.config.MSDeviceConfigParams
     * get config params
     */
    public MSDeviceConfigParams getDeviceConfigParams() {
        // Null when no task runs; otherwise the running task builds the params.
        return adapter.task == null ? null : adapter.task.buildParams();
    }

    public void setDeviceConfigParams(MSDeviceConfigParams params) {
        // Ignored when no task exists; otherwise the params go to the running task's
        // restartConfig.
        if (adapter.task != null)
            adapter.task.restartConfig(params);
    }

    public MSDeviceConfigType getConfigType() {
        synchronized (adapter) {
            // Reports NONE whenever no task exists, because configType keeps the last type after
            // release.
            return adapter.task != null ? adapter.configType : MSDeviceConfigType.MSDeviceConfigNONE;
        }
    }

    /**
     * With no task, the callback receives error 4151 "task is release". With a task whose type is
     * not bind-bluetooth, it receives 4151 "task config type not support".
     */
    public synchronized void doConfigAction(ByteUtils sn, MSDataCallback<Object> callback, MSDataCallback<Object> secondCallback) {
        MSDeviceConfigAdapter adapter = MSDeviceConfigAdapter.instance;
        synchronized (adapter) {
            MSErrorMessage error;
            if (adapter.task == null) {
                error = new MSErrorMessage(4151, "task is release");
            } else {
                if (adapter.task.configType == MSDeviceConfigType.MSDeviceBindBluetooth) {
                    throw null;
                }
                error = new MSErrorMessage(4151, "task config type not support");
            }
            callback.onError(error);
        }
    }

    /**
     * Splits the code at the first '?' into a path and '&'-separated pairs. A later duplicate key
     * overwrites an earlier one, a pair with more than one '=' is skipped, and a bare key or
     * "key=" maps to an empty string. Empty input, or a path containing none of the five listed
     * hosts, gives NONE.
     */
    public MSDeviceConfigType getConfigureTypeByQRCode(String qrcode) {
        HashMap<String, String> tempMap = new HashMap<>();
        if (!TextUtils.isEmpty(qrcode)) {
            int index = qrcode.indexOf("?");
            if (index == -1) {
                tempMap.put("urlPath", qrcode);
            } else {
                tempMap.put("urlPath", qrcode.substring(0, index));
                String paramsText = qrcode.substring(index + 1);
                if (!TextUtils.isEmpty(paramsText)) {
                    String[] params = paramsText.split("&");
                    for (String param : params) {
                        String[] keyValue = param.split("=");
                        if (keyValue.length > 2) continue;
                        tempMap.put(keyValue[0], keyValue.length == 2 ? keyValue[1] : "");
                    }
                }
            }
        }
        if (tempMap.containsKey("urlPath")) {
            String path = tempMap.get("urlPath");
            if (path.contains("home.vendor.example") ||
                    path.contains("scan.vendor.example") ||
                    path.contains("portal.partner.example") ||
                    path.contains("link.partner.example") ||
                    path.contains("scan.brand.example")) {
                // Tested in order: v present, mode 1/001 and type or tsn gives Fast whatever v is.
                // A v of 1 or 2 with mode 0/000 gives AP, and with mode 3/003 gives Bluetooth. For
                // example, "path?v=1&mode=0&type=AC" on a listed host fails the first test on
                // mode, then matches the second and returns AP.
                if (tempMap.containsKey("v") && tempMap.containsKey("mode") && (tempMap.get("mode").equals("1") ||
                        tempMap.get("mode").equals("001")) && (tempMap.containsKey("type") || tempMap.containsKey("tsn"))) {
                    return MSDeviceConfigType.MSDeviceConfigFast;
                } else if (tempMap.containsKey("v") && (tempMap.get("v").equals("1") || tempMap.get("v").equals("2")) &&
                        tempMap.containsKey("mode") && (tempMap.get("mode").equals("0") || tempMap.get("mode").equals("000")) &&
                        (tempMap.containsKey("type") || tempMap.containsKey("tsn"))) {
                    return MSDeviceConfigType.MSDeviceConfigAP;
                } else if (tempMap.containsKey("v") && (tempMap.get("v").equals("1") || tempMap.get("v").equals("2")) &&
                        tempMap.containsKey("mode") && (tempMap.get("mode").equals("3") || tempMap.get("mode").equals("003")) &&
                        (tempMap.containsKey("type") || tempMap.containsKey("tsn"))) {
                    return MSDeviceConfigType.MSDeviceConfigBluetooth;
                }
                else {
                    // When none of those match, mode alone decides: 1/001 Fast, 100 QRCode, 3/003
                    // Bluetooth. Anything else, including no mode, gives AP; "path?mode=100"
                    // returns QRCode.
                    if (tempMap.containsKey("mode") && (tempMap.get("mode").equals("1") || tempMap.get("mode").equals("001"))) {
                        return MSDeviceConfigType.MSDeviceConfigFast;
                    } else if (tempMap.containsKey("mode") && (tempMap.get("mode").equals("100"))) {
                        return MSDeviceConfigType.MSDeviceConfigQRCode;
                    } else if (tempMap.containsKey("mode") && (tempMap.get("mode").equals("3") || tempMap.get("mode").equals("003"))) {
                        return MSDeviceConfigType.MSDeviceConfigBluetooth;
                    }
                    else {
                        return MSDeviceConfigType.MSDeviceConfigAP;
                    }
                }
            } else {
                return MSDeviceConfigType.MSDeviceConfigNONE;
            }
        }
        return MSDeviceConfigType.MSDeviceConfigNONE;
    }

    /**
     * Starts configuring a device. When the secret or the key is still empty,
     * they are fetched first and the configuration is started afterwards.
     *
     * @param params   config params
     * @param type     config type
     * @param callback callback interface
     */
    public void startConfigureDevice(MSDeviceConfigParams params, final MSDeviceConfigType type, final MSProgressCallback<MSDevice,MSDeviceConfigStep> callback) {
        // If either GlobalConfig credential is empty, the request is wrapped in a ConfigRestarter
        // and handed to the key fetch step; otherwise it goes straight to startConfig. The fetch
        // step is created once and kept in GlobalConfig for later calls.
        synchronized (adapter) {
            GlobalConfig configuration = GlobalConfig.getInstance();
            if (TextUtils.isEmpty(configuration.secret)|| TextUtils.isEmpty(configuration.key)) {
                ConfigRestarter restarter = new ConfigRestarter(adapter, type, params, callback);

                if (configuration.getVerifyKeyImple == null)
                    configuration.getVerifyKeyImple = new PrivateKeyFetchStep();
                PrivateKeyFetchStep fetch = configuration.getVerifyKeyImple;

                fetch.execute(new CallbackForwarder(fetch, restarter));
            } else {
                adapter.startConfig(type, params, callback);
            }
        }
    }

    public void resumeConfigureDevice() {
        synchronized (adapter){
            // Only a task the adapter kept waiting after an error can be resumed; anything else
            // throws IllegalStateException.
            if (adapter.task == null || !adapter.task.getConnector().isWaiting()) {
                throw new IllegalStateException("Config task not waiting.");
            }
            adapter.task.startConfig();
        }
    }

    public boolean isConfigStopped() {
        synchronized (adapter) {
            ConfigState state = null;
            synchronized (adapter) {
                if (adapter.task != null) {
                    state = adapter.task.getConnector();
                }
                else {
                    // No task counts as stopped, so this returns true when idle.
                    state = ConfigState.STATE_STOPPED;
                }
            }
            //配网有三种退出情况,正常退出,异常退出,提前停止,所以这里一共三种状态. 取消状态也是停止.
            return state == ConfigState.STATE_ERROR
                    || state == ConfigState.STATE_COMPLETE
                    || state == ConfigState.STATE_STOPPED;
        }
    }

    public boolean isConfigWaiting() {
        synchronized (adapter) {
            ConfigState state = null;
            synchronized (adapter) {
                if (adapter.task != null) {
                    state = adapter.task.getConnector();
                }
                else {
                    // With no task, the STOPPED state's isWaiting() gives the answer.
                    state = ConfigState.STATE_STOPPED;
                }
            }
            return state.isWaiting();
        }
    }

    public void stopConfigureDevice() {
        synchronized (adapter) {
            if (adapter.task != null) {
                // The task's progress callback is cleared before stopConfig. The client callback
                // is dropped even with no task, so later task events find no client to reach.
                adapter.task.clearProgressCallback(null);
                adapter.task.stopConfig();
                adapter.task = null;
            }
            adapter.callback = null;
        }
    }
}
