/*
 * Title bar contract pairing a layout resource id getter with a view-applying hook.
 */
package com.belderix.mx_lib_base.titlebar;

public interface ITitleBar {
    int bindLayoutId();
    void applyView();
}
