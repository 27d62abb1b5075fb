/*
 * Callback interface with a single no-argument onPowerOff method and no result.
 */
package com.belderix.mx_lib_base.listener;

public interface IWaterHeaterPowerOff {
    void onPowerOff();
}
