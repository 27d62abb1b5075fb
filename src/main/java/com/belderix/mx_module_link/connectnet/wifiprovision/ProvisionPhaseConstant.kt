package com.belderix.mx_module_link.connectnet.wifiprovision

/**
 * 配网阶段常量
 */
object ProvisionPhaseConstant {

    /**
     * 配网阶段一
     */
    const val PROVISION_PHASE_ONE = "ProvisionPhaseOne"
}
