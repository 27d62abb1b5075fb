/*
 * Runs Wi-Fi provisioning through one shared instance. startEasyLink holds a multicast lock,
 * replaces any earlier EasylinkP2P, registers a device listener under an id from Units.getTime,
 * and sends the Wi-Fi name, password and that id. stopEasylink releases the lock and asks the
 * current EasylinkP2P to stop, setting the stopped flag from its callback. clearContext stops the
 * run before dropping it.
 */
package com.belderix.mx_lib_link.config_network;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.belderix.mx_lib_link.config_network.interfaces.IDiscoveryDeviceListener;
import com.belderix.mx_lib_link.config_network.interfaces.IEasyLinkCallBack;
import com.belderix.mx_lib_link.config_network.utils.BaseUtils;
import com.belderix.mx_lib_link.config_network.utils.LogUtil;
import com.belderix.mx_lib_link.config_network.utils.Units;

import io.fogcloud.sdk.easylink.api.EasylinkP2P;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class AWS_NetWorkConfigManager extends BaseNetWorkConfig {

    /**
     * Volatile so that, under the double-checked locking in getInstance, a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    public static volatile AWS_NetWorkConfigManager instance;

    public EasylinkP2P easylink;
    public WifiManager.MulticastLock multicastLock;

    /**
     * Starts true, so isStopped reports no run before the first start; startEasyLink sets it false
     * at once, and only a successful stop callback sets it back to true.
     */
    public boolean stopped = true;

    /**
     * 获取网络配置管理单例
     *
     * @return AWS_NetWorkConfigManager
     */
    public static AWS_NetWorkConfigManager getInstance() {
        if (instance == null) {
            synchronized (AWS_NetWorkConfigManager.class) {
                if (instance == null) {
                    instance = new AWS_NetWorkConfigManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearContext() {
        // The run is stopped first, since dropping easylink makes a later stopEasylink call do
        // nothing.
        stopEasylink(null);
        easylink = null;
        super.clearContext();
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * 发送配网数据 同时监听设备响应
     *
     * @param context  上下文
     * @param wifiName wifi名称
     * @param wifiPwd  wifi密码
     * @param listener 设备配网监听
     */
    public void startEasyLink(Context context, String wifiName, String wifiPwd, IDiscoveryDeviceListener listener) {
        // 创建本地Wifi多播锁
        if (multicastLock == null) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Created once and kept across runs, so later calls reuse the same lock and do not use
            // the context for this step.
            multicastLock = wm.createMulticastLock("appliance_localWifi_0");
        }
        // 获取多播锁
        if (!multicastLock.isHeld()) {
            multicastLock.acquire();
        }
        // The lock is acquired only when not already held, so the single release in
        // stopEasylink frees it.
        stopped = false;
        if (easylink != null) {
            // The previous run is stopped through easylink directly rather than through
            // stopEasylink, so the multicast lock acquired just above stays held; the result is
            // only logged.
            easylink.stopEasyLink(new EasyLinkCallBack() {
                @Override
                public void onFailure(int code, String message) {
                    Log.e("==kk", message);
                }

                @Override
                public void onSuccess(int code, String message) {
                    Log.e("==kk", message);
                }
            });
            easylink = null;
        }
        // A fresh EasylinkP2P per run; the old one is stopped before it is dropped.
        easylink = new EasylinkP2P(context);
        // Read once, so the id given to listenerDeviceId and the one placed in params are the same
        // value.
        String uuId = Units.getTime();
        // 监听设备回调, 以发送给设备的 uuId 识别本次配网的设备
        listenerDeviceId(uuId, listener);
        EasyLinkParams params = new EasyLinkParams();
        params.a = wifiName;
        params.b = wifiPwd;
        params.d = uuId;
        //默认响应时间
        params.c = 1000 * 60;
        Log.e("DeviceLinkWifiActivity", "开始aws");
        //发送配网数据
        if (easylink != null) {
            easylink.startEasyLink(params, new EasyLinkCallBack() {
                @Override
                public void onFailure(int code, String message) {
                    Log.e("==kk", message);
                }

                @Override
                public void onSuccess(int code, String message) {
                    Log.e("==kk", message);
                }
            });
        }
    }

    /**
     * 停止发送配网数据
     */
    public void stopEasylink(IEasyLinkCallBack callback) {
        // With no EasylinkP2P the whole method is skipped: the lock is not released and the
        // callback is never invoked, so a caller waiting on it gets no reply.
        if (BaseUtils.isNotNull(easylink)) {
            // 释放多播锁
            if (multicastLock != null && multicastLock.isHeld()) {
                // The lock is released before the stop request, whatever that request's outcome.
                multicastLock.release();
            }
            easylink.stopEasyLink(new EasyLinkCallBack() {
                @Override
                public void onFailure(int code, String message) {
                    // On failure the flag stays false, so isStopped still reports a run in
                    // progress.
                    stopped = false;
                    LogUtil.w("AWS_NetWorkConfigManager", " stopEasylink.onFailure code:: " + code + "  message::" + message);
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                }

                @Override
                public void onSuccess(int code, String message) {
                    // Internal state is updated before the caller's callback runs, so inside that
                    // callback isStopped already returns true.
                    stopped = true;
                    closeSocketListener();
                    LogUtil.w("AWS_NetWorkConfigManager", " stopEasylink.onSuccess code:: " + code + "  message::" + message);
                    if (callback != null) {
                        callback.onSuccess(code, message);
                    }
                }
            });
        }
    }
}
