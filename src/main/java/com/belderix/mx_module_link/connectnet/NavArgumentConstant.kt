/*
 * Defines two module-internal string constants whose values are their names in lowercase.
 */
package com.belderix.mx_module_link.connectnet

internal object NavArgumentConstant {
    const val PW_PRODUCT = "pw_product"

    /**
     * 配网请求者
     */
    const val DEVICE_PROVISION_REQUESTER = "device_provision_requester"
}
