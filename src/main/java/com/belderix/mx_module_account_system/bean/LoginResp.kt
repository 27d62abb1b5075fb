/*
 * Carries user identifiers, access and refresh tokens, and token type as one value.
 */
package com.belderix.mx_module_account_system.bean

data class LoginResp(
    val enduser_id: String,
    val accessToken: String,
    val refreshToken: String,
    val userID: String,
    val tokenType: String
)
