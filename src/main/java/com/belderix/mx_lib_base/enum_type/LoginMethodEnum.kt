/*
 * Names the two login methods, by password or by the MSM code.
 */
package com.belderix.mx_lib_base.enum_type

enum class LoginMethodEnum {
    LOGIN_BY_PASSWORD,
    LOGIN_BY_MSM_CODE
}
