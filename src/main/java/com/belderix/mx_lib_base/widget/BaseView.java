/*
 * View-layer contract for showing and hiding a loading dialog and for triggering re-login.
 */
package com.belderix.mx_lib_base.widget;

 /**
 * BaseView(所有view层接口均继承该接口)
 */
public interface BaseView{

    /**
     * 显示dialog
     */
    void showLoading();

    /**
     * 隐藏dialog
     */
    void dismissLoading();

    void reLogin();

}
