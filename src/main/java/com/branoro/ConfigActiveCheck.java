/*
 * Step callback whose enclosing task is the one owning the write handler; its readiness check
 * always passes.
 */
package com.branoro;

public final class ConfigActiveCheck extends MSApConfigTask.ConfigStepCallback {
    public ConfigActiveCheck(MSApConfigTask.WriteWifiConfigHandler writeHandler) {
        writeHandler.owner.super();
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
