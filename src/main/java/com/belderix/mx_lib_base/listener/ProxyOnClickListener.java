/*
 * Gates a click action behind login. execute checks LoginStatusHelper and routes logged-out users
 * to the login page from the current activity. Otherwise it passes the views set by addView to the
 * wrapped callback.
 */
package com.belderix.mx_lib_base.listener;

import android.view.View;

import com.belderix.mx_lib_base.LoginStatusHelper;
import com.belderix.mx_lib_base.activityManager.MyActivityManager;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;

public class ProxyOnClickListener {

    private View[] mViewArr;

    private OnProxyOnClickListener mOnProxyOnClickListener;

    public ProxyOnClickListener(OnProxyOnClickListener mOnProxyOnClickListener) {
        this.mOnProxyOnClickListener = mOnProxyOnClickListener;
    }

    public ProxyOnClickListener addView(View... viewArr) {
        // Replaces any earlier views rather than appending to them; if addView is never called,
        // the callback receives a null array.
        this.mViewArr = viewArr;
        return this;
    }

    /**
     * 已登录时执行点击回调
     */
    public void execute() {
        // 如果没有登录，跳转到登录页
        if (!LoginStatusHelper.isLogin()) {
            MXRouterManager.getInstance()
                    .create("/mx_module_account_system/LoginActivity")
                    .navigation(MyActivityManager.getInstance().getCurrentActivity());

            return;
        }
        if (mOnProxyOnClickListener != null) {
            mOnProxyOnClickListener.onProxyOnClickListener(mViewArr);
        }
    }
}
