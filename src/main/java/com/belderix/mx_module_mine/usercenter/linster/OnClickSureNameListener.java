/*
 * Callback that receives the name text a dialog's user confirmed.
 */
package com.belderix.mx_module_mine.usercenter.linster;

public interface OnClickSureNameListener {
    void OnClickName(String name);
}
