/*
 * Callback that hands a minute count to its OnClickWarm method.
 */
package com.belderix.mx_lib_base.listener;

public interface OnClickSureKeepWarm {

    void OnClickWarm(int minute);
}
