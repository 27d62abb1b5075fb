/*
 * Callback that passes a duration plus an hour and minute to onChoice.
 */
package com.belderix.mx_lib_base.listener;

public interface OnChoiceTempListener {

    void onChoice(int duration, int hour, int minute);
}
