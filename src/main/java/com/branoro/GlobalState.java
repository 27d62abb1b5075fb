package com.branoro;

import android.content.Context;

/** Holds the SDK's one Wi-Fi connector, made from the first context that it is given. */
public final class GlobalState {
    private static final GlobalState INSTANCE = new GlobalState();
    public volatile DeviceApConfigSender apSender;

    public static GlobalState getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two first calls make a single sender; later calls and a null context change
     * nothing.
     */
    public synchronized void init(Context context) {
        if (apSender == null && context != null) {
            // Keeps the application context, so no activity is held after it ends.
            apSender = new DeviceApConfigSender(context.getApplicationContext());
        }
    }

    public void register(Context context) {
        init(context);
    }

    public DeviceApConfigSender getDeviceApConfigSender() {
        // A null context from GlobalConfig leaves apSender null until a context is given.
        init(GlobalConfig.getInstance().getContext());
        return apSender;
    }
}
