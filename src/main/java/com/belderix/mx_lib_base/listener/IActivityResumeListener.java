/*
 * Callback interface with a single no-argument onResume method.
 */
package com.belderix.mx_lib_base.listener;

/**
 * 页面可见时的回调
 */
public interface IActivityResumeListener {

    void onResume();
}
