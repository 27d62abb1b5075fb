/*
 * Callback that receives a start and an end position through onSure.
 */
package com.belderix.mx_lib_base.listener;

public interface OnPeriodTimeListener {

    void onSure(int startPos, int endPos);
}
