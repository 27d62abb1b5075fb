/*
 * Pairs each account kind with a lowercase type string, mobile or email.
 */
package com.belderix.mx_lib_base.enum_type

enum class AccountTypeEnum(val type: String) {
    MOBILE("mobile"),
    EMAIL("email")
}
