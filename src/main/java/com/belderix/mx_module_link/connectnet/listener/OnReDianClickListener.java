/*
 * No-argument click callback; the implementer supplies whatever the click triggers.
 */
package com.belderix.mx_module_link.connectnet.listener;

public interface OnReDianClickListener {
    void onRedianClick();
}
