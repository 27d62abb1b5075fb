package com.branoro;

/**
 * Keeps the scan callback for use by the AP config sender.
 */
public final class ConfigCallbackAdapter implements DeviceApConfigSender.SendResultListener {
    public ApScanResultCallback callbacks;
    public ConfigCallbackAdapter(ApScanResultCallback callback) {
        this.callbacks = callback;
    }
}
