/*
 * Owns the single active device-configuration task and routes its events back to the caller.
 * startConfig reuses, replaces or refuses a running task. createConfigTask loads a task class by
 * reflection from the type name, falling back to classes registered in the SDK extras. Each task
 * reports to the shared taskCallback, which forwards events to the current client callback and
 * releases the task on completion or on an error that leaves it not waiting. The manager also
 * reads and clears task, callback and configType while holding the adapter lock.
 */
package com.branoro.iot.msmart.config;

import android.text.TextUtils;

import com.branoro.BaseConfigController;
import com.branoro.GlobalConfig;
import com.branoro.SlkLogger;
import com.branoro.UnusedHolder;
import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSErrorCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Config Controller
 *
 */
public final class MSDeviceConfigAdapter {
    /**
     * The running task, or null when idle. createConfigTask sets it; it is cleared on completion,
     * on a non-waiting error, or when the manager stops configuration.
     */
    public volatile          BaseConfigController task       = null;
    /**
     * Type of the last task created. It is not reset when the task is released, so readers check
     * task first.
     */
    public volatile          MSDeviceConfigType            configType;
    public static volatile MSDeviceConfigAdapter          instance       = new MSDeviceConfigAdapter();
    /**
     * Client callback that taskCallback forwards to; while it is null, events are dropped.
     */
    public MSProgressCallback<MSDevice, MSDeviceConfigStep> callback              = null;
    public final ConfigTaskCallback                        taskCallback   = new ConfigTaskCallback();
    /**
     * Each handler reads the client callback once, then calls it outside the lock. The client
     * therefore still gets the final event after the adapter is cleared, and client code never
     * runs while the adapter lock is held.
     */
    public class ConfigTaskCallback extends MSProgressCallback<MSDevice, MSDeviceConfigStep> {
        public MSDeviceConfigAdapter adapter = MSDeviceConfigAdapter.this;

        @Override
        public void onError(MSErrorMessage errorMessage) {
            MSErrorCallback callback = MSDeviceConfigAdapter.getCallback(adapter);
            synchronized (adapter) {
                if (adapter.task != null) {
                    // A task whose connector is still waiting after an error is kept, along with
                    // the client callback, so resumeConfigureDevice can continue it. Otherwise its
                    // progress callback is detached and both references are dropped.
                    if (adapter.task.getConnector() == null || !adapter.task.getConnector().isWaiting()) {
                        SlkLogger.logDebug("release config task");
                        adapter.task.clearProgressCallback(null);
                        adapter.task = null;
                        adapter.callback = null;
                    }
                }
            }
            if (callback != null)
                callback.onError(errorMessage);
        }
        @Override
        public void onLastErrorReport(String errorCode, String errormsg, UnusedHolder rssi, Map<String, Object> extra) {
            MSProgressCallback callback = MSDeviceConfigAdapter.getCallback(adapter);
            if (callback != null)
                callback.onLastErrorReport(errorCode, errormsg, rssi, extra);
        }

        @Override
        public void onComplete(MSDevice device) {
            MSDataCallback           callback = MSDeviceConfigAdapter.getCallback(adapter);
            // Completion always frees the adapter; callback is cleared even if the task was
            // already gone.
            synchronized (adapter) {
                if (adapter.task != null) {
                    adapter.task.clearProgressCallback(null);
                    adapter.task = null;
                }
                adapter.callback = null;
            }
            if (callback != null)
                callback.onComplete(device);
        }

        @Override
        public void onRssiChange(int rssi) {
            MSProgressCallback callback = MSDeviceConfigAdapter.getCallback(adapter);
            if (callback != null)
                callback.onRssiChange(rssi);
        }

        @Override
        public void onProgressUpdate(MSDeviceConfigStep value) {
            MSProgressCallback callback = MSDeviceConfigAdapter.getCallback(adapter);
            if (callback != null)
                callback.onProgressUpdate(value);
        }

        /*
        * 请谨慎使用此函数，可能会导致蓝牙配网流程无法释放
        * */
        public void onCompleteWithOutRelease(MSDevice device) {
            // Forwards completion but leaves task and callback in place, so the task stays
            // registered until something else releases it.
            MSDataCallback           callback = MSDeviceConfigAdapter.getCallback(adapter);
            if (callback != null)
                callback.onComplete(device);
        }
    }

    public MSDeviceConfigAdapter() {
    }

    public static MSDeviceConfigAdapter getInstance() {
        return instance;
    }

    /**
     * Returns adapter.callback as it stands, null included, so callers must null-check.
     */
    public static MSProgressCallback getCallback(MSDeviceConfigAdapter adapter) {
        if (adapter.callback != null) {
            return adapter.callback;
        }
        return null;
    }


    /**
     * Runs under the adapter lock. With no task, a new one is created. A Bluetooth request that
     * meets a running Bluetooth task with the same params identity swaps in the new callback and
     * calls onPrepare with the new params. Any other Bluetooth request stops the old task and
     * creates a new one. A non-Bluetooth request while any task exists is refused.
     */
    public final synchronized void startConfig(MSDeviceConfigType type, MSDeviceConfigParams params, MSProgressCallback<MSDevice,MSDeviceConfigStep> callback) {
        if (task == null)
            createConfigTask(type, params, callback);
        else if (type == MSDeviceConfigType.MSDeviceConfigBluetooth) {
            SlkLogger.logInfo("DeviceConfigAdapter", "已有蓝牙配网");
            // With the base MSDeviceConfigParams, identify() is the params hash code as a string,
            // so a match means equal hash codes.
            if (task.configType == MSDeviceConfigType.MSDeviceConfigBluetooth && TextUtils.equals(params.identify(), task.buildParams().identify())) {
                this.callback = callback;
                task.onPrepare(params);
            }
            else {
                if (task != null) {
                    task.stopConfig();
                }
                createConfigTask(type, params, callback);
            }

        }
        else {
            throw new IllegalStateException("Stop config task first!");
        }
    }

    /**
     * Holds no lock of its own; startConfig calls it under the adapter lock. Types are matched by
     * typeName string. HOTSPOT, QRCODE and NONE have no built-in class here, so they go straight
     * to the extras fallback.
     */
    public final void createConfigTask(MSDeviceConfigType type, MSDeviceConfigParams params,
                                  MSProgressCallback<MSDevice,MSDeviceConfigStep> callback) {
        SlkLogger.logInfo("DeviceConfigAdapter", "新的配网");
        BaseConfigController task = null;
        this.callback = callback;
        if (MSDeviceConfigType.MSDeviceConfigAP.typeName.equals(type.typeName)) {
            try {
                try {
                    // A missing class means this type's module is not packaged and is reported as
                    // IllegalArgumentException. Access or instantiation failures are only printed
                    // and leave task null, which leads to the fallback.
                    task = (BaseConfigController) Class.forName("com.branoro.MSApConfigTask").newInstance();
                } catch (ClassNotFoundException notFound) {
                    throw new IllegalArgumentException("Unknown config type AP,need module\"msmart_config_ap\"");
                }
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        } else if (MSDeviceConfigType.MSDeviceConfigFast.typeName.equals(type.typeName)) {
            try {
                try {
                    task = (BaseConfigController) Class.forName("com.branoro.KlConfigTask").newInstance();
                } catch (ClassNotFoundException notFound) {
                    throw new IllegalArgumentException("Unknown config type MLC,need module\"msmart_config_kl\"");
                }
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }else if (MSDeviceConfigType.MSDeviceConfigBluetooth.typeName.equals(type.typeName)) {
            try {
                try {
                    task = (BaseConfigController) Class.forName("com.branoro.DeviceBleConfigTask").newInstance();
                } catch (ClassNotFoundException notFound) {
                    throw new IllegalArgumentException("Unknown config type bluetooth,need module\"msmart_config_bluetooth\"");
                }
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        } else if (MSDeviceConfigType.MSDeviceWiredBluetooth.typeName.equals(type.typeName)) {
            try {
                try {
                    task = (BaseConfigController) Class.forName("com.branoro.BleWifiConfigFlow").newInstance();
                } catch (ClassNotFoundException notFound) {
                    throw new IllegalArgumentException("Unknown config type bluetooth wired,need module\"msmart_config_bluetooth_wired\"");
                }
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        } else if (MSDeviceConfigType.MSDeviceBindBluetooth.typeName.equals(type.typeName)) {
            try {
                try {
                    task = (BaseConfigController) Class.forName("com.branoro.DeviceBleConfigTask2").newInstance();
                } catch (ClassNotFoundException notFound) {
                    throw new IllegalArgumentException("Unknown bind type bluetooth,need module\"msmart_bind_bluetooth\"");
                }
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        } else if (MSDeviceConfigType.MSDeviceRouterBluetooth.typeName.equals(type.typeName)) {
            try {
                try {
                    task = (BaseConfigController) Class.forName("com.branoro.BaseDeviceBleConfigTask").newInstance();
                } catch (ClassNotFoundException notFound) {
                    throw new IllegalArgumentException("Unknown bind type bluetooth,need module\"msmart_bind_bluetooth\"");
                }
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }

        if (task == null) {
            // fall back to task classes registered in the SDK extras
            try {
                // The DeviceConfigType extra must map typeName strings to task classes with a
                // no-argument constructor. Any failure here, including a wrong map type, is
                // printed and leaves task null.
                if (GlobalConfig.getInstance().config.extras != null && GlobalConfig.getInstance().config.extras.containsKey("DeviceConfigType")) {
                    HashMap<String, Class<?>> maps = (HashMap<String, Class<?>>) GlobalConfig.getInstance().config.extras.get("DeviceConfigType");
                    if (maps.containsKey(type.typeName)) {
                        task = (BaseConfigController) maps.get(type.typeName).newInstance();
                    }
                }
            }catch (Throwable t) {
                t.printStackTrace();
            }
            if (task == null) {
                throw new IllegalArgumentException("Unknown config type"+ type.typeName);
            }
        } else {
            // Only built-in classes get configType assigned here; a class from the extras map is
            // used as instantiated.
            task.configType = type;
        }
        // Task and type are stored before launch, so callbacks fired during launchConfig can find
        // and release this task.
        this.task = task;
        this.configType = type;
        task.launchConfig(params,taskCallback);
    }
}
