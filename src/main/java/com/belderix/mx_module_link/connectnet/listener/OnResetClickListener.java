package com.belderix.mx_module_link.connectnet.listener;

/**
 * No-argument click callback for a reset action, handled by the implementer.
 */
public interface OnResetClickListener {
    void OnResetClick();
}
