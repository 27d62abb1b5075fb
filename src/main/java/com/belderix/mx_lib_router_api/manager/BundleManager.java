/*
 * Collects Intent extras in a Bundle through chained with* calls, then hands itself to the
 * MXRouterManager singleton. That singleton starts the activity for whichever route it last stored
 * through build or create, so build must come first and nothing may replace the route before
 * navigation runs.
 */
package com.belderix.mx_lib_router_api.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class BundleManager {
    private Bundle mBundle = new Bundle();

    public void navigation(Context context) {
        // DEFAULT_FLAG tells the router to leave the Intent's flags unset.
        this.navigation(context, MXRouterManager.DEFAULT_FLAG);
    }

    public void navigationForResult(Activity activity, int requestCode) {
        this.navigationForResult(activity, MXRouterManager.DEFAULT_FLAG, requestCode);
    }

    public void navigation(Context context, int mFlag) {
        MXRouterManager.getInstance().navigation(context, this, mFlag);
    }

    public void navigationForResult(Activity activity, int flag, int requestCode) {
        MXRouterManager.getInstance().navigationForResult(activity, this, flag, requestCode);
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public BundleManager withBoolean(@NonNull String key, @NonNull boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public BundleManager withBundle(Bundle bundle) {
        // Replaces the bundle outright: values added by earlier with* calls are dropped, and later
        // with* calls write into the passed Bundle object itself.
        mBundle = bundle;
        return this;
    }

    public BundleManager withInt(@NonNull String key, @NonNull int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public BundleManager withSerializable(@NonNull String key, @NonNull Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public BundleManager withString(@NonNull String key, @NonNull String value) {
        mBundle.putString(key, value);
        return this;
    }
}
