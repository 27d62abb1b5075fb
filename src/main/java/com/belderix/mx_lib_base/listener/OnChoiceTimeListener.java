/*
 * Callback that reports one selected integer position through its onChoice method.
 */
package com.belderix.mx_lib_base.listener;

public interface OnChoiceTimeListener {

    void onChoice(int position);
}
