package com.belderix.mx_module_account_system.bean

/**
 *
 * 描述　:地址信息实体
 */
data class AddressInfoBean(
    val code: String,
    val text: String
)
