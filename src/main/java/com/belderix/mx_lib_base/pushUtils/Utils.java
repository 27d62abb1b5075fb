/*
 * Stores the application context once init runs. getContext fails fast with IllegalStateException
 * if it is called before init.
 */
package com.belderix.mx_lib_base.pushUtils;

import android.content.Context;

/**
 * Keeps the application context for the push channels.
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init(context) has not been called");
        }
        return context;
    }
}
