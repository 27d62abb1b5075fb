/*
 * Callback that delivers two picked hour-and-minute pairs through onSure.
 */
package com.belderix.mx_lib_base.listener;

public interface DoNotDisturbTimeListener {

    void onSure(int pickHour1, int pickMinute1, int pickHour2, int pickMinute2);
}
