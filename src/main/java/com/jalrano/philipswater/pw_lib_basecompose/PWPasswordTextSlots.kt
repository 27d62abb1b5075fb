/*
 * Exposes the wifi and lock icon slots to code in this module.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object PWPasswordTextSlots {
    internal val wifiIcon = PWPasswordWifiIconSlot.instance
    internal val lockIcon = PWPasswordLockIconSlot.instance

}
