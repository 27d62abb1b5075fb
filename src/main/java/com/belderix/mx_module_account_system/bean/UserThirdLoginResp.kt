/*
 * Pairs a platform string with a user ID in an immutable data class.
 */
package com.belderix.mx_module_account_system.bean

data class UserThirdLoginResp(
    val platform: String,
    val userID: String
)
