package com.belderix.mx_lib_link.config_network.interfaces;

/**
 * easylink callback.
 */
public interface IEasyLinkCallBack {

    /**
     * fail.
     */
    void onFailure(int code, String msg);

    /**
     * success.
     */
    void onSuccess(int code, String msg);
}
