/*
 * Holds one compile-time integer constant that other provisioning code can inline.
 */
package com.belderix.mx_module_link.connectnet.data

object ModuleLinkConstant {
    //蓝牙配网超时时间
    const val BLUETOOTH_PROVISION_TIMEOUT = 60;

}
