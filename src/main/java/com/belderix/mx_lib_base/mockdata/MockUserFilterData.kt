/*
 * Provides one filter bean built entirely from PWFilterBean's default values.
 */
package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.PWFilterBean

val ExpiredFilter = PWFilterBean()
