/*
 * Step readiness check that reports ready only while Wi-Fi is enabled, as read from the sender's
 * WifiManager.
 */
package com.branoro;

public final class WifiEnabledCheck extends MSApConfigTask.ConfigStepCallback {
    public MSApConfigTask.ConfigMessageHandler owner;

    public WifiEnabledCheck(MSApConfigTask.ConfigMessageHandler handler) {
        handler.task.super();
        this.owner = handler;
    }

    @Override
    public final boolean isReady() {
        return this.owner.task.wifiManager.wifiManager.isWifiEnabled();
    }
}
