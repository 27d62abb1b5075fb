/*
 * Wraps one task ID string, with value equality from being a data class.
 */
package com.belderix.mx_lib_base.bean.base

data class OtaUpdateTaskResultBean(val taskID: String)
