package com.branoro.iot.msmart.config;

import android.content.Context;

/**
 * The basic unit for the configuration type.
 *
 */
public class MSDeviceConfigParams {
    public Context context;

    /**
     * get context
     *
     * @return Context Object
     */
    public Context getContext() {
        return context;
    }

    /**
     * set context
     *
     * @param context Application Context.
     */
    public void setContext( Context context ) {
        this.context = context;
    }

    /**
     * Identity is the object's hash code, so two equal-content params objects are treated as
     * different flows.
     */
    public String identify() {
        return "" + hashCode();
    }

}
