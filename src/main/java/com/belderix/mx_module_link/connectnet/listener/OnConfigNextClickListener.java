/*
 * Single-method callback that passes an SSID and password string pair onward.
 */
package com.belderix.mx_module_link.connectnet.listener;

public interface OnConfigNextClickListener {
    void OnConfigClick(String ssid, String pwd);
}
