/*
 * Receives, as varargs, the view array that ProxyOnClickListener.addView stored.
 */
package com.belderix.mx_lib_base.listener;

import android.view.View;

/**
 * 登录校验通过后的点击回调
 */
public interface OnProxyOnClickListener {

    void onProxyOnClickListener(View... viewArr);
}
