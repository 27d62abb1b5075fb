package com.belderix.mx_lib_base.bean.base

/**
 * A labelled value: a device status line, or a product parameter of a filter's details.
 */
data class KeyValueBean(val key: String = "", val value: String = "")

/**
 * Another name for KeyValueBean, not a separate type.
 */
typealias ParametersBean = KeyValueBean
