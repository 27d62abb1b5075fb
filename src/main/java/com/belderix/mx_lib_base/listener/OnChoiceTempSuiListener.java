/*
 * Callback that reports one selected integer position through onChoice.
 */
package com.belderix.mx_lib_base.listener;

public interface OnChoiceTempSuiListener {

    void onChoice(int position);
}
