/*
 * Presenter contract whose single method is a teardown callback, onDestroy.
 */
package com.belderix.mx_lib_base.presenter;

public interface  BasePresenter {
    void onDestroy();
}
