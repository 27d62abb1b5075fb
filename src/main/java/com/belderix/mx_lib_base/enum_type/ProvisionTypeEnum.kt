/*
 * Names three provisioning kinds: Wi-Fi, Bluetooth and combo.
 */
package com.belderix.mx_lib_base.enum_type

enum class ProvisionTypeEnum {
    PROVISION_WIFI,
    PROVISION_BLUETOOTH,
    PROVISION_COMBO
}
