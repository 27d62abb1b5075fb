/*
 * Callback that receives the email text a dialog's user confirmed.
 */
package com.belderix.mx_module_mine.usercenter.linster;

public interface OnClickSureEmailListener {
    void OnClickEmail(String email);
}
