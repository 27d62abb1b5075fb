package com.belderix.mx_module_link.connectnet.bean

/**
 * @desc 配网结果的状态Bean
 */
data class ProvisionResultBean(
    val isProvisionSuccess: Boolean? = null,
    val failedReason: String = "",
)
