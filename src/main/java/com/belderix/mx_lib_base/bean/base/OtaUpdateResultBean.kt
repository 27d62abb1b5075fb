/*
 * Wraps one result string, with value equality from being a data class.
 */
package com.belderix.mx_lib_base.bean.base

data class OtaUpdateResultBean(val result: String)
