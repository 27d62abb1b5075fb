package com.belderix.mx_module_link.connectnet.listener;

/**
 * No-argument click callback; the implementer supplies the next-step handling.
 */
public interface OnReadyNextClickListener {
    void OnReadyClick();
}
