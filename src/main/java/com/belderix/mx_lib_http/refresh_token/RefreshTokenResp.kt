/*
 * Token payload read from a successful session refresh response.
 */
package com.belderix.mx_lib_http.refresh_token

data class RefreshTokenResp(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String
)
