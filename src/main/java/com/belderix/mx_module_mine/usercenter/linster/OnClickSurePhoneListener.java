/*
 * Callback that receives the phone text a dialog's user confirmed.
 */
package com.belderix.mx_module_mine.usercenter.linster;

public interface OnClickSurePhoneListener {
    void OnClickPhone(String phone);
}
