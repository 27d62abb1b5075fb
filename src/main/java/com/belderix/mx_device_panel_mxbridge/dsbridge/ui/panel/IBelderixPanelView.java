/*
 * Callback contract that PageBridgeJsApi holds so bridge calls can close its host and set a title.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel;

public interface IBelderixPanelView {
    void  finishActivity();

    void setTitle(String  title);

}
